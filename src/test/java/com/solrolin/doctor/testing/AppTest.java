package com.solrolin.doctor.testing;

import com.rentaria.rxbus.RxBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentaria.base.AppManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.server.StandInServer;

/**
 * Base of the app's tests: a fresh server stand-in on one free localhost port for the whole run
 * (the app reads its base URL from doctor.server.url once), new state for every test. The
 * application is made only once the server runs, so its start-up calls (network check,
 * statistics) reach it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public abstract class AppTest {

    private static final int PORT = port();

    protected StandInServer server;

    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(PORT);
        RuntimeEnvironment.getApplication();
        // a crash on a background thread fails the test instead of ending the test JVM (the crash reporter exits)
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
        // the app's activity stack is static: the next test starts with none of these screens
        AppManager.getAppManager().finishAllActivity();
        // so is the event bus: the next test's screens don't get this test's subscribers
        try {
            Field bus = RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("uncaught exception on a background thread", crashes.get(0));
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The port of doctor.server.url when set (the runner loads this class more than once), else a free one. */
    private static int port() {
        String url = System.getProperty("doctor.server.url");
        if (url != null) {
            return java.net.URI.create(url).getPort();
        }
        int port = freePort();
        System.setProperty("doctor.server.url", "http://127.0.0.1:" + port + "/");
        return port;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

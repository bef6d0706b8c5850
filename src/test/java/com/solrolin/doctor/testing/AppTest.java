package com.solrolin.doctor.testing;

import com.rentaria.rxbus.RxBus;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rentaria.base.AppManager;
import com.rentaria.servercode.sqllite.ServerCodeDBHelper;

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
            // the screens' requests under way are answered first: failing once the server is gone,
            // their error callbacks would run in the next test
            idleUntil(() -> System.currentTimeMillis() - server.lastRequest() >= 200, 3_000);
            server.stop();
        }
        // the app's activity stack is static: the next test starts with none of these screens
        AppManager.getAppManager().finishAllActivity();
        // so is the event bus: the next test's screens don't get this test's subscribers
        try {
            Field bus = RxBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // and the server-code database: the next test starts without this test's codes and version
            Field codes = ServerCodeDBHelper.class.getDeclaredField("instance");
            codes.setAccessible(true);
            codes.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (!crashes.isEmpty()) {
            throw new AssertionError("uncaught exception on a background thread", crashes.get(0));
        }
    }

    /**
     * Taps the view as a user can: once its screen is laid out at a phone's size, the view must be
     * shown and it and every parent must have a width and a height above 0.
     */
    protected static void tap(View view) {
        tappable(view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row of a list (ListView, GridView) at this position, as a user can. */
    protected static void tapItem(AdapterView<?> list, int position) {
        lay(list.getRootView());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " of " + name(list) + " is not shown");
        }
        tappable(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out at a phone's size: a window as wide as the display, as high as it or as its content. */
    protected static void lay(View root) {
        DisplayMetrics display = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        boolean fullHeight = params == null || params.height == ViewGroup.LayoutParams.MATCH_PARENT;
        root.measure(View.MeasureSpec.makeMeasureSpec(display.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(display.heightPixels,
                        fullHeight ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static View tappable(View view) {
        lay(view.getRootView());
        if (!view.isShown()) {
            throw new AssertionError(name(view) + " is not shown");
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                throw new AssertionError(name(view) + " can't be tapped: " + name(v) + " is "
                        + v.getWidth() + "x" + v.getHeight() + " px");
            }
        }
        return view;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            return view.getClass().getSimpleName();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        if (!idleUntil(condition, 10_000)) {
            throw new AssertionError("condition not reached in 10 s");
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells whether it holds. */
    private static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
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

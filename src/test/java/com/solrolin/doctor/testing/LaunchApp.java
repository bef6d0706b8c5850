/*
 * Starts the app's first activity under Robolectric and follows up to four screens. Each screen's
 * visible texts are printed, then the test waits up to eight seconds for that screen to start
 * another activity, and builds that activity from the recorded intent. The walk stops early when
 * nothing is started or the intent names no component.
 */
package com.solrolin.doctor.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrolin.doctor.ui.loginmvp.view.activity.StartPageActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the manifest's launcher activity against the server stand-in
 * and prints what each screen shows, following the screens it opens.
 */
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        Activity activity = Robolectric.buildActivity(StartPageActivity_.class).setup().get();
        // The activity != null test only guards the loop; the walk really ends by the count of
        // four or by the break below.
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            print(activity);
            Intent next = null;
            long end = System.currentTimeMillis() + 8_000;
            while (next == null && System.currentTimeMillis() < end) {
                // idleFor advances the looper clock by 500 ms, so messages posted with a delay
                // become due; the short real sleep gives network threads time to answer.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The class is loaded from the component's name, so any activity can be built;
            // asSubclass throws if the name is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here prunes the whole subtree, so children of a hidden or gone view are never
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Views without a positive id print with an empty name instead of a resource lookup.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            // Shown text wins, then a hint, then an empty EditText is marked; an empty TextView
            // without a hint prints nothing.
            if (text.getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + name + " (hint): " + text.getHint());
            } else if (text instanceof android.widget.EditText) {
                System.out.println(indent + view.getClass().getSimpleName() + " " + name + ": (empty)");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the parent's indent, so the output is a flat list rather than a
                // tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}

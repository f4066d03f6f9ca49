/*
 * Shared helpers for the Robolectric cases: starting the app past the security check, draining the
 * main looper, reading the top page from FunnyPageController, sending a back key, and finding
 * views by type or label through a depth-first walk of the view tree.
 */
package com.galreria.funny;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.framework.BasePage;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way every try here begins: behind the security check, which refuses without
 * the native library, by finishing the security task so the chain goes on from the next task.
 */
final class TestApp {
    static FunnyActivity startBehindCheck() {
        FunnyActivity activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();
        // The failed check had marked the activity as finishing; clearing the flag lets later
        // isFinishing and back-press checks see a live activity.
        shadowOf(activity).resetIsFinishing();
        // A new chain from a new AppStartup is finished, not the one the activity ran, and idle
        // then runs whatever that chain posts.
        new AppStartup().createTasks().finish(1, 0);
        idle();
        return activity;
    }

    static void idle() {
        // Runs only the tasks due now; delayed work needs idleFor with a duration.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static BasePage topPage() {
        return FunnyPageController.getInstance().getCurrentPage();
    }

    static void pressBack(FunnyActivity activity) {
        // Both the down and the up event are sent, because back handling can act on either one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Pre-order depth-first walk: the root itself counts, then children in index order, so the
     * list indices used by callers follow the layout order.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(find(group.getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first exact, case-sensitive match in that walk order, or null; buttons are
     * TextViews, so their labels match too.
     */
    static TextView withText(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }
}

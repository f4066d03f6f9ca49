/*
 * Starts the activity once without getting past the security check and prints the latest toast,
 * whether the activity is finishing, and the class name of the page on top.
 */
package com.galreria.funny;

import com.galreria.framework.BasePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: launches FunnyActivity under Robolectric and prints what a user
 * would see. It is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup runs the activity through create, start and resume.
        FunnyActivity activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();
        BasePage top = FunnyPageController.getInstance().getCurrentPage();
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("activity finishing: " + activity.isFinishing());
        // The top page is null when the security check refused, as StartupTest shows, so "none" is
        // printed then.
        System.out.println("page on top: " + (top == null ? "none" : top.getClass().getSimpleName()));
    }
}

/*
 * Robolectric checks of startup. Without the native library the security check refuses, shows a
 * toast, finishes and pushes no page. Behind the check, the startup chain shows a single HomePage,
 * a repeated SHOW_HOME pushes nothing, the menu's strike animation is drawing and no delayed task
 * is left. EXIT_APP finishes the activity.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.galreria.framework.BasePage;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.funny.fakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Test
    public void securityCheckRefusesWithoutTheNativeLibraryAndTheAppExits() {
        FunnyActivity activity = Robolectric.buildActivity(FunnyActivity.class).setup().get();

        assertEquals("Security check failed. The app will close.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // No page was ever pushed, so the controller holds none.
        assertEquals(null, FunnyPageController.getInstance().getCurrentPage());
    }

    @Test
    public void chainAfterTheSecurityTaskShowsOneHomePageAndStartsTheMenu() {
        FunnyActivity activity = TestApp.startBehindCheck();
        BasePage home = TestApp.topPage();
        assertTrue(home instanceof HomePage);

        // sendMessageSync handles the message immediately, so the same-instance check right after
        // it is valid without an idle.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.SHOW_HOME);
        assertSame(home, TestApp.topPage());

        // startup finished: the items' strike animation starts, and the 4 s timeout was cancelled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Index 0 is the Scan row, the first menu row.
        StrikeTextView scanItem = TestApp.find(home, StrikeTextView.class).get(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        scanItem.draw(canvas);
        // The first rectangle drawn uses the light blue strike color, which shows the animation
        // has begun.
        assertEquals(activity.getColor(R.color.strike_color_blue_light),
                shadowOf(canvas).getDrawnRect(0).paint.getColor());
        // Duration.ZERO means the main looper has no delayed task pending at all.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitAppMessageFinishesTheActivity() {
        FunnyActivity activity = TestApp.startBehindCheck();

        // Handled synchronously, so the finishing flag is already set here.
        MessageDispatcher.getInstance().sendMessageSync(MessageIds.EXIT_APP);

        assertTrue(activity.isFinishing());
    }
}

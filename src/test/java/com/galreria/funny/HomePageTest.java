/*
 * Robolectric checks of the home page: the title bar with one action, the banner image drawn from
 * top_banner, the four menu rows in order and the banner view, then navigation. This covers
 * pushing the settings page once, popping it with back or the arrow, and the two-press exit from
 * the root, where a press only counts as the second one within a short time window.
 * TestApp.pressBack sends a key-down and key-up pair, as a real key press would.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.galreria.framework.BasePage;
import com.galreria.framework.ui.DefaultTitleBar;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.fakemoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Test
    public void homePageShowsTitleBannerMenuRowsAndAdPlaceholder() {
        TestApp.startBehindCheck();
        BasePage home = TestApp.topPage();

        DefaultTitleBar titleBar = TestApp.find(home, DefaultTitleBar.class).get(0);
        assertNotNull(TestApp.withText(titleBar, "Fake Money Scanner"));
        assertEquals(1, TestApp.find(titleBar, TitleBarActionItem.class).size());
        // Index 1 depends on the depth-first order of TestApp.find; any ImageView added ahead of
        // the banner shifts it.
        ImageView banner = TestApp.find(home, ImageView.class).get(1);
        // Compares the resource id the drawable was loaded from, not its pixels.
        assertEquals(R.drawable.top_banner, shadowOf(banner.getDrawable()).getCreatedFromResId());
        String[] rows = {"Scan", "Help", "More apps", "Settings"};
        for (int i = 0; i < rows.length; i++) {
            // Rows are matched in layout order, so reordering the menu breaks this even if all
            // four labels remain.
            assertEquals(rows[i], TestApp.find(home, StrikeTextView.class).get(i).getText().toString());
        }
        assertNotNull(TestApp.withText(home, "Ad"));
    }

    @Test
    public void settingsRowPushesOneSettingsPageThatBackAndBackArrowClose() {
        FunnyActivity activity = TestApp.startBehindCheck();
        BasePage home = TestApp.topPage();
        TestApp.withText(home, "Settings").performClick();
        TestApp.idle();
        BasePage settings = TestApp.topPage();
        assertTrue(settings instanceof SettingsPage);
        assertNotNull(TestApp.withText(settings, "Rate this app"));
        assertNotNull(TestApp.withText(settings, "Privacy policy"));
        assertNotNull(TestApp.withText(settings, "Ad settings"));

        // The home row is still in the view tree under the settings page; clicking it again must
        // not push a second settings page.
        TestApp.withText(home, "Settings").performClick();
        TestApp.idle();
        assertSame(settings, TestApp.topPage());

        // Back pops only the top page and leaves the activity running.
        TestApp.pressBack(activity);
        assertSame(home, TestApp.topPage());

        TestApp.withText(home, "Settings").performClick();
        TestApp.idle();
        // The left-arrow character is the back label in the title bar.
        TestApp.withText(TestApp.topPage(), "\u2190").performClick();
        // The arrow pops synchronously, because no looper idle is run before this check.
        assertSame(home, TestApp.topPage());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtTheRootHintsFirstAndExitsOnTheSecondPress() {
        FunnyActivity activity = TestApp.startBehindCheck();

        // The first back press at the root only shows the hint toast.
        TestApp.pressBack(activity);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Moving the clock 3 s forward lets the double-press window expire, so the next press
        // counts as a first press again and does not finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestApp.pressBack(activity);
        assertFalse(activity.isFinishing());

        // This press comes within the window of the previous one, so the activity finishes.
        TestApp.pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeBackArrowFinishesTheActivity() {
        FunnyActivity activity = TestApp.startBehindCheck();

        // On the root page the arrow finishes the activity at once, with no hint toast.
        TestApp.withText(TestApp.topPage(), "\u2190").performClick();

        assertTrue(activity.isFinishing());
    }
}

/*
 * Robolectric checks of what each home and settings action does outside the page: the intents
 * recorded by the shadow activity, the dialog shown, permission requests and toasts. Every case
 * starts from TestApp.startBehindCheck. tap finds a label on the current top page, clicks it and
 * drains the main looper so that posted work has run before the asserts. assertViewOpened takes
 * one intent from the shadow's queue of started intents, so taps and checks must alternate in the
 * same order the intents are started.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.galreria.apprec.AppInfo;
import com.galreria.apprec.AppListType;
import com.galreria.apprec.AppRecManager;
import com.galreria.apprec.HotAppView;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.framework.adapter.RequestCodes;
import com.galreria.framework.ui.TitleBarActionItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    /**
     * The market link that More apps and Rate should open; the share text is matched only against
     * its details?id part.
     */
    private static final String STORE_PAGE = "market://details?id=com.galreria.funny.fakemoney";
    private FunnyActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() {
        activity = TestApp.startBehindCheck();
        shadow = shadowOf(activity);
    }

    private void tap(String text) {
        // withText gives null when no label matches, so a missing row fails here with a
        // NullPointerException rather than an assertion message.
        TestApp.withText(TestApp.topPage(), text).performClick();
        TestApp.idle();
    }

    private void assertViewOpened(String link) {
        // Removes and returns the oldest recorded intent, or null when none was started, in which
        // case the next line fails with a NullPointerException.
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getDataString());
    }

    @Test
    public void helpRowShowsTheGuideWithOneButton() {
        tap("Help");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertNotNull(TestApp.withText(content, "How to scan"));
        assertNotNull(TestApp.withText(content, activity.getString(com.galreria.funny.fakemoney.R.string.funny_scan_guide_text)));
        // The guide dialog must hold exactly one Button anywhere in its decor view.
        assertEquals(1, TestApp.find(content, Button.class).size());
    }

    @Test
    public void moreAppsAndRateOpenTheStorePageAndPrivacyPolicyItsLink() {
        tap("More apps");
        assertViewOpened(STORE_PAGE);

        // Settings pushes the settings page, so the following taps search that page through
        // topPage.
        tap("Settings");
        tap("Rate this app");
        assertViewOpened(STORE_PAGE);
        tap("Privacy policy");
        assertViewOpened("http://company.example/privacy-policy/");
    }

    @Test
    public void adSettingsOpenTheDeviceScreenAndNothingWhereNoAppTakesIt() {
        tap("Settings");
        tap("Ad settings");
        // The intent action is the device's ad-privacy settings screen.
        assertEquals("com.google.android.gms.settings.ADS_PRIVACY", shadow.getNextStartedActivity().getAction());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that nothing resolves; the second tap must record no intent and let no exception escape
        // the click.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap("Ad settings");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void shareActionSendsTheAppNameAndStoreLinkThroughAChooser() {
        // The home title bar has exactly one action item (see HomePageTest), and it is the share
        // action.
        TestApp.find(TestApp.topPage(), TitleBarActionItem.class).get(0).performClick();
        TestApp.idle();

        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is passed as the failure message so that a mismatch shows what was actually
        // sent.
        assertTrue(text, text.contains("Fake Money Scanner"));
        assertTrue(text, text.contains("details?id=com.galreria.funny.fakemoney"));
    }

    @Test
    public void recommendedAppsShowARowEachAndOpenTheirLinkIfTheyHaveOne() {
        AppInfo app = new AppInfo();
        app.name = "Flashlight";
        app.link = "market://details?id=example.flashlight";
        AppInfo noLink = new AppInfo();
        noLink.name = "Compass";
        noLink.link = "";
        // getApps returns the manager's stored list, so addAll changes the very list the home page
        // reads.
        AppRecManager.getInstance().getApps(AppListType.AppsHot).addAll(Arrays.asList(app, noLink));

        // The content-changed notification makes the home page rebuild its recommended-apps view
        // from that list.
        NotificationCenter.getInstance().post(NotificationIds.NOTIFY_CONTENT_CHANGED);

        // One row per app, including the one whose link is empty.
        assertEquals(2, TestApp.find(TestApp.topPage(), HotAppView.class).get(0).getChildCount());
        tap("Flashlight");
        assertViewOpened(app.link);
        tap("Compass");
        // A row with an empty link starts nothing.
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void feedbackOpensAMailToWrite() {
        // The message is handled asynchronously, so the looper must be drained before the intent
        // is read.
        MessageDispatcher.getInstance().sendMessage(MessageIds.FEEDBACK);
        TestApp.idle();

        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        // mailto with no address, so the user picks the recipient.
        assertEquals("mailto:", intent.getDataString());
    }

    @Test
    public void storagePermissionRequestAsksForBothAndADenialShowsTheToast() {
        EventCenter.getInstance().sendEvent(new Event(EventIds.STORAGE_PERMISSION_REQUEST, null));

        // The request is recorded synchronously by the event, with no looper idle needed.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(RequestCodes.STORAGE_PERMISSION, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Robolectric does not answer permission requests, so the result callback is called by
        // hand with both permissions denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("The storage permission was not granted.", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric checks of scanning. They cover the camera-permission gate before the scanning page
 * is pushed, the first-run guide dialog and its Prefs flag, and the timed scan with its looping
 * sound and laser drawing. They also cover the verdict chosen by taps on the result view, the
 * cleanup on exit, and the preview size that CameraPreview picks. setUp makes every MediaPlayer
 * source report a 1000 ms duration and collects each created player, so tests read the players by
 * creation order. openScanPage grants the camera first, so the Scan row pushes the page at once
 * without a permission request.
 */
package com.galreria.funny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.galreria.framework.BasePage;
import com.galreria.framework.adapter.RequestCodes;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Filled by the create listener; index 0 is the scanning sound and index 1 the result sound,
     * in the order the app creates them.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private FunnyActivity activity;

    @Before
    public void setUp() {
        // MediaInfo(duration, preparationDelay): 1000 ms long and prepared with no delay, so every
        // source can play at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        activity = TestApp.startBehindCheck();
    }

    private FunnyScanningPage openScanPage() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestApp.withText(TestApp.topPage(), "Scan").performClick();
        TestApp.idle();
        return (FunnyScanningPage) TestApp.topPage();
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
    }

    private static ShadowLegacyCanvas drawn(View view) {
        // The shadow canvas records draw calls, so the tiny 10 by 10 bitmap does not limit what
        // can be inspected.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return (ShadowLegacyCanvas) shadowOf(canvas);
    }

    private static CameraPreview createSurface(View page, int width, int height) {
        // Robolectric makes no real surface, so the first callback registered on the fake holder
        // is taken and cast as the CameraPreview; the cast fails if another callback is registered
        // ahead of it.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.findViewById(R.id.funny_scanning_surface_view)).getFakeSurfaceHolder();
        CameraPreview preview = (CameraPreview) holder.getCallbacks().iterator().next();
        // Drives the surface lifecycle by hand: created first, then changed to the given size,
        // which is when the preview starts.
        preview.surfaceCreated(holder);
        holder.emitSurfaceChanged(0, width, height);
        return preview;
    }

    @Test
    public void scanRowAsksForTheCameraAndPushesTheScanningPageOnceGranted() {
        BasePage home = TestApp.topPage();
        TestApp.withText(home, "Scan").performClick();
        TestApp.idle();
        // Without the permission, the tap only requests the camera, and the home page stays on
        // top.
        assertEquals(RequestCodes.CAMERA_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertSame(home, TestApp.topPage());

        String[] camera = {Manifest.permission.CAMERA};
        // A denial shows the toast and pushes nothing.
        activity.onRequestPermissionsResult(RequestCodes.CAMERA_PERMISSION, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("The camera permission is needed to scan.", ShadowToast.getTextOfLatestToast());
        assertSame(home, TestApp.topPage());

        // Granted both in the shadow application and in the reported result before the callback
        // runs.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(RequestCodes.CAMERA_PERMISSION, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        BasePage page = TestApp.topPage();
        assertTrue(page instanceof FunnyScanningPage);
        assertNull(page.getAnimation());
        // Scan tapped again with the scanning page on top must not push a second page.
        TestApp.withText(home, "Scan").performClick();
        TestApp.idle();
        assertSame(page, TestApp.topPage());
    }

    @Test
    public void guideShowsUntilConfirmedAndItsButtonStartsTheScan() {
        FunnyScanningPage page = openScanPage();
        click(page, R.id.funny_scanning_start_button);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof FunnyScanGuideDialog);
        // OK dismisses the guide and starts the scan, which hides the start button layout.
        TestApp.withText(guide.getWindow().getDecorView(), "OK").performClick();

        assertFalse(guide.isShowing());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.funny_scanning_button_layout).getVisibility());
        // The default passed is true, so false proves the app wrote the flag when the guide was
        // confirmed.
        assertFalse(Prefs.getBoolean("scanning_guide", true));

        click(page, R.id.funny_scanning_exit_button);
        click(openScanPage(), R.id.funny_scanning_start_button);
        // After reopening, the latest dialog is still the same guide object, so no new guide was
        // shown and the scan started directly.
        assertSame(guide, ShadowDialog.getLatestDialog());
        assertEquals(View.INVISIBLE, TestApp.topPage().findViewById(R.id.funny_scanning_button_layout).getVisibility());
    }

    @Test
    public void oneTapScanPlaysSweepsAndShowsFakeThenTheResultSound() {
        // Presetting the flag to false makes the start button skip the guide.
        Prefs.putBoolean("scanning_guide", false);
        FunnyScanningPage page = openScanPage();
        CameraPreview preview = createSurface(page, 1080, 1920);
        assertTrue(shadowOf(preview.camera).isPreviewing());
        // Kept in a local variable before the scan so that its release can be checked afterwards.
        Camera camera = preview.camera;

        click(page, R.id.funny_scanning_start_button);
        View laser = page.findViewById(R.id.funny_scanning_laser_view);
        View result = page.findViewById(R.id.funny_scanning_result_view);
        MediaPlayer scanning = players.get(0);
        assertEquals(R.raw.scanning_effect, shadowOf(scanning).getSourceResId());
        assertTrue(scanning.isPlaying());
        assertTrue(scanning.isLooping());
        // The first rectangle drawn by the laser view is painted in the laser color while the scan
        // runs.
        assertEquals(activity.getColor(R.color.scanning_laser_color), drawn(laser).getDrawnRect(0).paint.getColor());
        // One tap on the result view during the scan; one tap gives FAKE, two taps give REAL (see
        // the next case).
        result.performClick();

        // After 6 s the scan is over: the looping player reaches END, the laser draws nothing, the
        // camera is released and only one player exists so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(scanning).getState());
        assertEquals(0, drawn(laser).getRectPaintHistoryCount());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("FAKE", drawn(result).getDrawnTextEvent(0).text);
        assertEquals(1, players.size());

        // The result sound is created only after a further delay, here 600 ms later than the 6 s
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        drawn(result);
        MediaPlayer effect = players.get(1);
        assertEquals(R.raw.result_effect, shadowOf(effect).getSourceResId());
        assertTrue(effect.isPlaying());
        // Unlike the scanning sound, the result sound plays once.
        assertFalse(effect.isLooping());
    }

    @Test
    public void twoTapsGiveTheTrueVerdict() {
        Prefs.putBoolean("scanning_guide", false);
        FunnyScanningPage page = openScanPage();
        click(page, R.id.funny_scanning_start_button);
        View result = page.findViewById(R.id.funny_scanning_result_view);
        result.performClick();
        result.performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertEquals("REAL", drawn(result).getDrawnTextEvent(0).text);
    }

    @Test
    public void exitClosesThePageStopsTheScanAndShowsTheBannerAgain() {
        Prefs.putBoolean("scanning_guide", false);
        BasePage home = TestApp.topPage();
        // The banner view is taken before the scanning page opens; opening hides it with GONE, and
        // exit must bring it back.
        View banner = TestApp.withText(home, "Ad");
        FunnyScanningPage page = openScanPage();
        assertEquals(View.GONE, banner.getVisibility());
        CameraPreview preview = createSurface(page, 1080, 1920);
        Camera camera = preview.camera;
        click(page, R.id.funny_scanning_start_button);

        // Exit comes in the middle of a running scan, before its 6 s are over.
        click(page, R.id.funny_scanning_exit_button);

        assertSame(home, TestApp.topPage());
        assertNull(page.getAnimation());
        assertEquals(0, drawn(page.findViewById(R.id.funny_scanning_laser_view)).getRectPaintHistoryCount());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void previewTakesTheLargestSizeOfTheSurfaceRatioOrKeepsTheCurrentOne() {
        // The test depends on the shadow camera handing out one shared Parameters object, so the
        // edits below are what CameraPreview later reads; this camera is released so the preview
        // can open its own.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        ShadowCamera.ShadowParameters sizes = shadowOf(parameters);
        // Clears the default sizes, so only the four added below are supported.
        sizes.initSupportedPreviewSizes();
        sizes.addSupportedPreviewSize(320, 180);
        sizes.addSupportedPreviewSize(960, 540);
        sizes.addSupportedPreviewSize(2560, 1920);
        sizes.addSupportedPreviewSize(1280, 720);
        sizes.setSupportedFocusModes("auto", "continuous-video");
        parameters.setPreviewSize(960, 540);
        CameraPreview preview = new CameraPreview();
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
        preview.setHolder(holder);
        preview.resume();
        preview.surfaceCreated(holder);

        // A 100 by 1000 surface has a 1 to 10 ratio, which none of the sizes has, so the current
        // 960 by 540 is kept.
        preview.surfaceChanged(holder, 0, 100, 1000);
        assertEquals(960, parameters.getPreviewSize().width);

        preview.stopPreview();
        // 1000 by 1800 is portrait against landscape sizes with a ratio of 1.8, which is accepted
        // as matching 16:9 (about 1.78). Among 320, 960 and 1280 wide the largest wins, and 2560
        // by 1920, at 4:3, is skipped.
        preview.surfaceChanged(holder, 0, 1000, 1800);
        assertEquals(1280, parameters.getPreviewSize().width);
        // continuous-video is chosen over auto when both are supported.
        assertEquals("continuous-video", parameters.getFocusMode());
    }
}

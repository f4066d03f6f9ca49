/*
 * Full-screen pretend scanning page. It shows the camera preview, and pressing start begins a
 * scan, after a one-time guide dialog the first time. A scan starts the preview, a looping sound
 * and the laser sweep. After 6 seconds all three stop and the result view reveals a verdict, then
 * calls back onAnimationEnd to play the result sound. On page state 13 the laser, sound and camera
 * are released and a banner ad config is applied.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.galreria.ads.AdConfig;
import com.galreria.ads.AdManager;
import com.galreria.framework.ContentPage;
import com.galreria.framework.WindowCallbacks;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.Prefs;
import com.galreria.util.StatusBarUtils;
import com.galreria.widget.dialog.BaseDialog;
import com.galreria.widget.dialog.DialogListener;

public class FunnyScanningPage extends ContentPage implements FunnyScanningResultView.Listener {
    private CameraPreview cameraPreview;
    private SurfaceView surfaceView;
    private FunnyScanningLaserView laserView;
    private View buttonLayout;
    private FunnyScanningResultView resultView;
    private AudioPlayer soundPlayer;

    public FunnyScanningPage(Context context, WindowCallbacks controller) {
        super(context, controller, true);

        setEnableSwipeGesture(false);

        cameraPreview = new CameraPreview();
        soundPlayer = new AudioPlayer(context);

        initViews();

        AdManager.getInstance().applyPlacement(0);
    }

    /**
     * Returning null leaves the page without a title bar; the layout's own top bar is used
     * instead.
     */
    @Override
    protected View onCreateTitleBar() {
        return null;
    }

    private void initViews() {
        View content = View.inflate(getContext(), R.layout.funny_scanning_layout, null);
        getBaseLayer().addView(content, getContentLPForBaseLayer());

        surfaceView = content.findViewById(R.id.funny_scanning_surface_view);
        cameraPreview.setHolder(surfaceView.getHolder());
        // The preview is resumed as soon as the surface holder is set, while startPreview waits
        // until a scan begins.
        cameraPreview.resume();

        laserView = content.findViewById(R.id.funny_scanning_laser_view);
        buttonLayout = content.findViewById(R.id.funny_scanning_button_layout);
        content.findViewById(R.id.funny_scanning_start_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });
        content.findViewById(R.id.funny_scanning_exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without animation; the controller forces that for this page in any case.
                host.closePage(FunnyScanningPage.this, false);
            }
        });
        // adjust topbar layout
        View topLayout = content.findViewById(R.id.funny_scanning_top_layout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        // With a translucent status bar, the top bar is moved down by the bar's height so it is
        // not covered.
        if (StatusBarUtils.isTranslucentSupported()) {
            layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(getContext());
        }

        resultView = content.findViewById(R.id.funny_scanning_result_view);
        resultView.setListener(this);
    }

    private void startScan() {
        final Runnable startAction = new Runnable() {
            @Override
            public void run() {
                cameraPreview.startPreview();
                // The start and exit buttons are hidden for the scan; INVISIBLE keeps their layout
                // space.
                buttonLayout.setVisibility(View.INVISIBLE);
                soundPlayer.playLooped(R.raw.scanning_effect, true);
                laserView.start();

                // stop the scan 6 seconds later
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopScan();
                    }
                }, 6000);

                // From here on, taps on the result view are counted from 0, and that count decides
                // the verdict in showResult.
                resultView.setEnableClick(true);
            }
        };

        // The guide shows until its yes button is pressed once; after that the pref is false and
        // scanning starts immediately. Any other dialog event leaves the pref true.
        if (Prefs.getBoolean("scanning_guide", true)) {
            // show scan tip
            FunnyScanGuideDialog dialog = new FunnyScanGuideDialog(getContext());
            dialog.setDialogListener(new DialogListener() {
                @Override
                public boolean onDialogEvent(BaseDialog dlg, int command, int id, Object data) {
                    if (id == 144470) {
                        startAction.run();
                        Prefs.putBoolean("scanning_guide", false);
                    }

                    return false;
                }
            });
            dialog.show();
        } else {
            startAction.run();
        }
    }

    /**
     * Sound, laser and preview stop first, and only then is the result revealed.
     */
    private void stopScan() {
        soundPlayer.stop();
        laserView.stop();
        cameraPreview.stopPreview();
        resultView.showResult();
    }

    @Override
    public void onAnimationEnd() {
        soundPlayer.play(R.raw.result_effect);
    }

    @Override
    protected void onPageStateChanged(int state) {
        super.onPageStateChanged(state);

        // On state 13, scanning is torn down and the camera released, and the banner ad config is
        // applied.
        if (state == 13) {
            resetScanning();

            showBannerAd();
        }
    }

    private void showBannerAd() {
        AdConfig config = new AdConfig();
        // A fresh AdConfig with margin 0 and percent 100, enabled and visible, is applied through
        // AdManager.
        config.margin = 0;
        config.percent = 100;
        config.enabled = true;
        config.visible = true;
        AdManager.getInstance().applyConfig(config);
    }

    private void resetScanning() {
        laserView.stop();
        soundPlayer.stop();
        cameraPreview.release();
    }
}

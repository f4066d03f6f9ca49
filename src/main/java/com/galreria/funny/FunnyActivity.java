/*
 * Hosts the app's single activity. onCreate sets up the ad and app-recommendation managers, has
 * the page controller launch its first screen, and then starts ads. Resume and pause are passed on
 * to the ad manager, and onDestroy tears both managers down. Key events go to the controller's
 * current page when there is one.
 */
package com.galreria.funny;

import android.os.Bundle;
import android.view.KeyEvent;

import com.galreria.ads.AdManager;
import com.galreria.apprec.AppRecManager;
import com.galreria.framework.ActivityEx;
import com.galreria.framework.BasePage;

public class FunnyActivity extends ActivityEx {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the constructor call matters here, since no reference to the task is kept.
        new StartupTask();

        AdManager.init(this, true);

        AppRecManager.init(this);

        // getInstance returns the most recently constructed controller, so a FunnyPageController
        // must already exist at this point or this call throws.
        FunnyPageController.getInstance().launchFirstScreen();

        AdManager.getInstance().start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager adsManager = AdManager.getInstance();
        if (adsManager != null) {
            adsManager.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager adsManager = AdManager.getInstance();
        if (adsManager != null) {
            adsManager.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FunnyPageController.getInstance().onIdle();

        AdManager.destroy();

        AppRecManager.destroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When a page is showing, it alone handles the key, back included; the activity's default
        // handling runs only when there is no page.
        BasePage page = FunnyPageController.getInstance().getCurrentPage();
        if (page != null) {
            return page.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Left empty, so the default back action never finishes the activity.
     */
    @Override
    public void onBackPressed() {
    }
}

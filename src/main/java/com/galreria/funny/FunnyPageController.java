/*
 * Drives page navigation and app-wide commands. The constructor subscribes to permission events
 * and a set of message ids, then stores itself as the static instance that getInstance returns.
 * handleMessageSync handles showing home and exiting; handleMessage handles feedback, scan,
 * market, settings, share and ad settings, pushing pages on the navigator as needed. Permission
 * results arrive through onEvent, and a camera grant reopens the scan page. Back handling finishes
 * the activity whenever the home page is on top.
 */
package com.galreria.funny;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;

import com.galreria.ads.AdManager;
import com.galreria.framework.ActivityTracker;
import com.galreria.framework.BaseController;
import com.galreria.framework.BasePage;
import com.galreria.framework.Event;
import com.galreria.framework.EventCenter;
import com.galreria.framework.PermissionResult;
import com.galreria.framework.adapter.EventIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.RequestCodes;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.BackPressHelper;
import com.galreria.util.ResUtils;
import com.galreria.util.SystemUtils;
import com.galreria.util.ToastUtils;

public class FunnyPageController extends BaseController {
    /**
     * Written by every constructor call and never cleared, so getInstance is null until the first
     * controller is built.
     */
    private static FunnyPageController instance;
    private BackPressHelper helper;
    private HomePage homePage;

    public FunnyPageController() {
        helper = new BackPressHelper(context);

        // register event listeners
        EventCenter.getInstance().addListener(this, EventIds.PERMISSION_RESULT);
        EventCenter.getInstance().addListener(this, EventIds.STORAGE_PERMISSION_REQUEST);

        // register message listeners
        registerMessage(MessageIds.EXIT_APP);
        registerMessage(MessageIds.FEEDBACK);
        registerMessage(MessageIds.SHOW_HOME);
        // MSG_STARTUP_PREPARE is registered only so handleMessage can consume it with no action.
        registerMessage(MessageIds.MSG_STARTUP_PREPARE);
        registerMessage(MessageIds.OPEN_MARKET);
        registerMessage(MessageIds.SHOW_SETTINGS);
        registerMessage(MessageIds.START_SCAN);
        registerMessage(MessageIds.MSG_STARTUP_TIMEOUT);
        registerMessage(MessageIds.MSG_SHARE_APP);
        registerMessage(MessageIds.MSG_AD_SETTINGS);

        // The instance is published only after all listeners and messages are registered.
        instance = this;
    }

    static FunnyPageController getInstance() {
        return instance;
    }

    public void launchFirstScreen() {
        new AppStartup().start();
    }

    public void onIdle() {
    }

    @Override
    public void onPageExit(BasePage page) {
        // This checks the navigator's top page, not the page passed in. While HomePage is on top,
        // any exit finishes the activity instead of popping.
        if (navigator.getTopPage() instanceof HomePage) {
            host.getActivity().finish();
        } else {
            super.onPageExit(page);
        }
    }

    @Override
    public boolean onBackKey(final BasePage page) {
        // BackPressHelper is told only when the current page is the root, but the base back
        // handling still runs in every case.
        if (getCurrentPage() == navigator.getRootPage()) {
            helper.onBackAtRoot();
        }

        return super.onBackKey(page);
    }

    @Override
    public void closePage(BasePage page, boolean animated) {
        // The scanning page always closes without animation, whatever the caller asks.
        super.closePage(page, page instanceof FunnyScanningPage ? false : animated);
    }

    @Override
    public Object handleMessageSync(Message message) {
        // Only SHOW_HOME and EXIT_APP are acted on here. Every message also goes on to the base
        // handler, and its return value is passed back.
        if (message.what == MessageIds.SHOW_HOME) {
            showHomePage();
        } else if (message.what == MessageIds.EXIT_APP) {
            ActivityTracker tracker = ActivityTracker.getInstance();
            if (tracker != null) {
                tracker.getActivity().finish();
            }
        }

        return super.handleMessageSync(message);
    }

    private void showHomePage() {
        // HomePage is built once and reused; each SHOW_HOME makes it the navigator's root again.
        if (homePage == null) {
            homePage = new HomePage(context, this);
        }
        navigator.setRootPage(homePage);
    }

    private void startCameraScan() {
        // check camera permission
        if (SystemUtils.checkPermissions(RequestCodes.CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA})) {
            // create banknote scan page
            if (!(getCurrentPage() instanceof FunnyScanningPage)) {
                FunnyScanningPage scanningPage = new FunnyScanningPage(context, this);
                navigator.pushPage(scanningPage, false);
            }
        }
    }

    private void showSettingsPage() {
        // As with scanning, a settings page already on top is not pushed again.
        if (!(getCurrentPage() instanceof SettingsPage)) {
            SettingsPage page = new SettingsPage(context, this);
            navigator.pushPage(page);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MessageIds.MSG_STARTUP_PREPARE) {
            return;
        }

        if (message.what == MessageIds.FEEDBACK) {
            SystemUtils.sendFeedback(context);
        } else if (message.what == MessageIds.START_SCAN) {
            startCameraScan();
        } else if (message.what == MessageIds.OPEN_MARKET) {
            AdManager.getInstance().openMarket();
        } else if (message.what == MessageIds.SHOW_SETTINGS) {
            showSettingsPage();
        } else if (message.what == MessageIds.MSG_SHARE_APP) {
            shareApp();
        } else if (message.what == MessageIds.MSG_AD_SETTINGS) {
            // the device's ad settings screen, where an app offers it
            SystemUtils.start(context, new Intent("com.google.android.gms.settings.ADS_PRIVACY"));
        }
    }

    private void shareApp() {
        String appName = ResUtils.getString(R.string.app_name);
        // The shared text puts the app name and a store details link for this package into
        // R.string.share_text.
        String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, appName, link));
        // A chooser titled with the app name lets the user pick the app to share with.
        SystemUtils.start(context, Intent.createChooser(send, appName));
    }

    private void requestStoragePermission() {
        SystemUtils.checkPermissions(RequestCodes.STORAGE_PERMISSION, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void handlePermissionResult(PermissionResult result) {
        if (result.requestCode == RequestCodes.CAMERA_PERMISSION) {
            // camera permission
            if (result.grantResults == null || result.grantResults.length == 0 || result.grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(R.string.permission_camera);
            } else {
                startCameraScan();
            }
        } else if (result.requestCode == RequestCodes.STORAGE_PERMISSION) {
            // storage permission
            if (result.grantResults == null || result.grantResults.length == 0 || result.grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(R.string.permission_external_storage);
            }
        }
    }

    @Override
    public void onEvent(Event event) {
        // The base class sees every event before the two ids handled below.
        super.onEvent(event);

        if (event.id == EventIds.STORAGE_PERMISSION_REQUEST) {
            // request storage permission
            requestStoragePermission();
        } else if (event.id == EventIds.PERMISSION_RESULT) {
            // handle permission result
            handlePermissionResult((PermissionResult) event.data);
        }
    }
}

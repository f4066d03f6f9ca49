/*
 * Stand-in for the ad service, which is not available here (see README). It serves no ads: the
 * banner is a plain placeholder that shows where one would be, and the store page is opened as an
 * ACTION_VIEW of the market link.
 */
package com.galreria.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galreria.util.SystemUtils;

public class AdManager {
    private static AdManager instance;
    private final Activity activity;
    private View banner;

    private AdManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The flag is the service's own start option; the stand-in has nothing to start with it.
     */
    public static void init(Activity activity, boolean flag) {
        instance = new AdManager(activity);
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public void start() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void attachBanner(int id, ViewGroup parent, ViewGroup.LayoutParams params) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                activity.getResources().getDisplayMetrics()));
        parent.addView(placeholder, params);
        banner = placeholder;
    }

    /**
     * Placement 0 is a page without a banner.
     */
    public void applyPlacement(int placement) {
        if (placement == 0) {
            setBannerVisible(false);
        }
    }

    public void applyConfig(AdConfig config) {
        setBannerVisible(config.enabled && config.visible);
    }

    private void setBannerVisible(boolean visible) {
        if (banner != null) {
            banner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void openMarket() {
        SystemUtils.openApp(activity, "market://details?id=" + activity.getPackageName());
    }
}

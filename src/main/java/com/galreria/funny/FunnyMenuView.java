/*
 * Builds the main menu in code. An ad banner is pinned to the bottom, and above it a scroll view
 * holds a top image, four strike-styled menu items of random width and a row of recommended apps.
 * Each item reports clicks to onItemClick with the id it was built with. Most ids become
 * MessageDispatcher messages, while the help item opens the scan guide dialog directly.
 * animateItems and refreshHotApps are called from outside to start the strike animations and
 * reload the recommended apps.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galreria.ads.AdManager;
import com.galreria.apprec.AppInfo;
import com.galreria.apprec.AppListType;
import com.galreria.apprec.AppRecListener;
import com.galreria.apprec.AppRecManager;
import com.galreria.apprec.HotAppView;
import com.galreria.config.AppFlags;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;
import com.galreria.util.SystemUtils;
import com.galreria.utils.DeviceUtils;
import com.galreria.utils.StringUtils;
import com.galreria.utils.ThreadUtils;
import com.galreria.widget.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Random;

public class FunnyMenuView extends RelativeLayout implements AppRecListener, SettingItemView.OnItemClickListener {
    private HotAppView hotAppView;
    /**
     * Holds every item made by addMenuItem, so animateItems can start them all together.
     */
    private ArrayList<StrikeTextView> settingItems = new ArrayList<StrikeTextView>();

    public FunnyMenuView(Context context) {
        super(context);

        // add ad container
        addAdContainer(this);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);

        SystemUtils.applyScrollStyle(scrollView);
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // 4000 is the id addAdContainer gives the ad container, so the scroll area ends where the
        // bottom ad begins.
        lp.addRule(RelativeLayout.ABOVE, 4000);
        addView(scrollView, lp);

        LinearLayout mainLayout = new LinearLayout(getContext());
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(mainLayout);

        buildMenu(mainLayout);

    }

    private void buildMenu(LinearLayout mainLayout) {
        addBanner(mainLayout);

        addDivider(mainLayout);

        // The ids given to items come back as cmdId in onItemClick and must match its branches.
        StrikeTextView item = addMenuItem(mainLayout, ResUtils.getString(R.string.funny_scan), 1000);
        item.setStrikeColor(ResUtils.getColor(R.color.strike_color_blue_light));

        item = addMenuItem(mainLayout, ResUtils.getString(R.string.help), 1006);
        item.setStrikeColor(ResUtils.getColor(R.color.strike_color_yellow_light));

        item = addMenuItem(mainLayout, ResUtils.getString(R.string.more_apps), 1004);
        item.setStrikeColor(ResUtils.getColor(R.color.strike_color_green_light));

        item = addMenuItem(mainLayout, ResUtils.getString(R.string.settings), 1001);
        item.setStrikeColor(ResUtils.getColor(R.color.strike_color_brown_light));

        addDivider(mainLayout);

        // Dividers are plain Views with no background, so they act as gaps; two in a row give
        // twice the funny_group_divider height.
        addDivider(mainLayout);

        addHotApps(mainLayout);
    }

    private void addBanner(LinearLayout layout) {
        // The banner image reuses the app-recommend item height and crops to fill the full width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.apprecommend_item_height));
        ImageView bannerView = new ImageView(getContext());
        bannerView.setImageResource(R.drawable.top_banner);
        bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        layout.addView(bannerView, lp);

        addDivider(layout);
    }

    private void addAdContainer(RelativeLayout layout) {
        FrameLayout adParent = new FrameLayout(getContext());
        // Must match the ABOVE rule the constructor puts on the scroll view.
        adParent.setId(4000);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(adParent, lp);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        int adId = AppFlags.isPrimary() ? 1 : 3;
        AdManager.getInstance().attachBanner(adId, adParent, flp);
    }

    private StrikeTextView addMenuItem(LinearLayout parentLayout, String title, int id) {
        StrikeTextView item = new StrikeTextView(getContext(), id, title);
        item.setTitleTextSize(ResUtils.getDimen(R.dimen.funny_setting_item_text_size));
        item.setTitleColor(ResUtils.getColor(R.color.strike_text_color));
        item.setEnableDivider(false);
        // Clicks come back to this view's onItemClick with the id passed in here as cmdId.
        item.setListener(this);

        settingItems.add(item);

        // Widths are random, from 3/4 of the screen up to one pixel short of full. Example: 1080
        // gives 810 + nextInt(270), so 810 to 1079. nextInt throws unless the difference is
        // positive, so DeviceUtils.screenWidth must be at least 1 before this view is built.
        int itemWidth = (DeviceUtils.screenWidth * 3) / 4;
        Random random = new Random();
        itemWidth += random.nextInt(DeviceUtils.screenWidth - itemWidth);

        MaterialRippleLayout rippleLayout = new MaterialRippleLayout(getContext());
        // The ripple wrapper is what gets the random width; the item only fills it.
        rippleLayout.addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        parentLayout.addView(rippleLayout, new LinearLayout.LayoutParams(itemWidth, ResUtils.getDimen(R.dimen.funny_setting_item_height)));

        return item;
    }

    private void addHotApps(LinearLayout layout) {
        hotAppView = new HotAppView(getContext());
        // App taps from this row come back through onAppClick.
        hotAppView.setAppRecListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        // This first list is loaded at build time; refreshHotApps repeats the same query later.
        ArrayList<AppInfo> hotApps = AppRecManager.getInstance().getApps(AppListType.AppsHot);
        hotAppView.setupHotView(hotApps);

        layout.addView(hotAppView, lp);
    }

    private void addDivider(LinearLayout layout) {
        View divider = new View(getContext());
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.funny_group_divider)));
    }

    public void animateItems() {
        // Waits 150 ms through ThreadUtils before starting every item's animation; the first
        // argument is passed through unchanged.
        ThreadUtils.postDelayed(2, new Runnable() {

            @Override
            public void run() {
                for (StrikeTextView item : settingItems) {
                    item.startAnimation();
                }
            }
        }, 150);
    }

    public void refreshHotApps() {
        // hotAppView is always set by the constructor through buildMenu, so this can run any time
        // after construction.
        hotAppView.setupHotView(AppRecManager.getInstance().getApps(AppListType.AppsHot));
    }

    @Override
    public void onItemClick(int cmdId, int position, Object data) {
        // Each branch maps an item id to one action, and any unmatched id is ignored.
        if (cmdId == 1004) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_MORE_APPS);
        } else if (cmdId == 1003) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.FEEDBACK);
        } else if (cmdId == 1000) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.START_SCAN);
        } else if (cmdId == 1001) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.SHOW_SETTINGS);
        } else if (cmdId == 1006) {
            new FunnyScanGuideDialog(getContext()).show();
        }
    }

    @Override
    public void onAppClick(AppInfo app) {
        // An app with no link does nothing, and while AppFlags.isRestricted is true even linked
        // apps are not opened.
        if (app == null || StringUtils.isEmpty(app.link)) {
            return;
        }

        if (!AppFlags.isRestricted()) {
            SystemUtils.openApp(getContext(), app.link);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}

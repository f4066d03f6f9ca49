/*
 * Home window that shows a FunnyMenuView under a title bar with a single share action. The
 * constructor builds the layout and title bar, then registers for two notifications: startup
 * finished starts the menu's item animation, and content changed refreshes its hot apps. The share
 * action only sends MSG_SHARE_APP through MessageDispatcher. onPageStateChanged removes both
 * registrations when the state is 13.
 */
package com.galreria.funny;

import android.content.Context;
import android.widget.LinearLayout;

import com.galreria.framework.DefaultWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.Notification;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.WindowCallbacks;
import com.galreria.framework.adapter.ActionItemIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.framework.ui.DefaultTitleBar;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;

import java.util.ArrayList;

public class HomePage extends DefaultWindow {

    private FunnyMenuView contentView;

    public HomePage(Context context, WindowCallbacks controller) {
        super(context, controller, true);
        setEnableSwipeGesture(false);

        buildLayout();
        setupTitleBar();

        // These registrations last until the window reports state 13 in onPageStateChanged, and
        // both must be removed there.
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_STARTUP_FINISHED);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_CONTENT_CHANGED);
    }

    private void buildLayout() {
        setTitle(ResUtils.getString(R.string.app_name));
        LinearLayout baseLayout = new LinearLayout(getContext());
        baseLayout.setOrientation(LinearLayout.VERTICAL);
        baseLayout.setBackgroundColor(ResUtils.getColor(R.color.defaultwindow_bg_color));

        // The vertical layout fills the base layer's content area, and the menu view is then added
        // inside it at full width and wrap-content height.
        getBaseLayer().addView(baseLayout,
                getContentLPForBaseLayer());

        addContent(baseLayout);
    }

    // use the default title bar, with a share action on it
    private void setupTitleBar() {
        // This only sets the list's initial capacity; one item is added.
        final int EXPECTED_ITEM_COUNT = 2;
        ArrayList<TitleBarActionItem> items = new ArrayList<TitleBarActionItem>(EXPECTED_ITEM_COUNT);

        TitleBarActionItem actionShare = new TitleBarActionItem(getContext());
        actionShare.setDrawable(ResUtils.getDrawable(R.drawable.share_icon_white));
        actionShare.setItemId(ActionItemIds.ACTION_SHARE);
        items.add(actionShare);

        ((DefaultTitleBar) getTitleBar()).setActionItems(items);

    }

    private void addContent(LinearLayout layout) {
        contentView = new FunnyMenuView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(contentView, lp);
    }

    // share app
    @Override
    public void onTitleBarActionItemClick(int actionId) {
        // Other action ids are ignored.
        if (actionId == ActionItemIds.ACTION_SHARE) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHARE_APP);
        }
    }

    private void startContent() {
        // contentView is set by buildLayout in the constructor before the notifications are
        // registered, so these handlers always find it assigned.
        contentView.animateItems();
    }

    private void refreshContent() {
        contentView.refreshHotApps();
    }

    @Override
    public void onNotification(Notification msg) {
        if (msg.id == NotificationIds.NOTIFY_STARTUP_FINISHED) {
            startContent();
        } else if (msg.id == NotificationIds.NOTIFY_CONTENT_CHANGED) {
            refreshContent();
        }
    }

    @Override
    protected void onPageStateChanged(int state) {
        // The superclass handles the state first; the unregister calls below pair one for one with
        // the register calls in the constructor.
        super.onPageStateChanged(state);
        // destroy
        if (state == 13) {
            NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_STARTUP_FINISHED);
            NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_CONTENT_CHANGED);
        }
    }
}

/*
 * ContentPage whose title bar is a DefaultTitleBar and whose background comes from a colour
 * resource; it is also a NotificationObserver whose handler is empty by default.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.View;

import com.galreria.framework.ui.DefaultTitleBar;
import com.galreria.funny.fakemoney.R;
import com.galreria.util.ResUtils;

/**
 * A page with the default title bar: a back arrow, the title and the action items.
 */
public class DefaultWindow extends ContentPage implements NotificationObserver {

    public DefaultWindow(Context context, WindowCallbacks host) {
        // The title bar is on by default.
        this(context, host, true);
    }

    public DefaultWindow(Context context, WindowCallbacks host, boolean withTitleBar) {
        super(context, host, withTitleBar);
        setBackgroundColor(ResUtils.getColor(R.color.defaultwindow_bg_color));
    }

    @Override
    protected View onCreateTitleBar() {
        // Passes itself so the bar can call onTitleBarActionItemClick, and the host so the back
        // arrow can exit.
        return new DefaultTitleBar(getContext(), this, host);
    }

    public View getTitleBar() {
        return titleBar;
    }

    /**
     * Precondition: the window was built with a title bar, since titleBar is null otherwise.
     */
    public void setTitle(String title) {
        ((DefaultTitleBar) titleBar).setTitle(title);
    }

    public void setTitle(int resId) {
        setTitle(ResUtils.getString(resId));
    }

    /**
     * Called by DefaultTitleBar with the item id set on the clicked TitleBarActionItem; empty by
     * default.
     */
    public void onTitleBarActionItemClick(int actionId) {
    }

    @Override
    public void onNotification(Notification msg) {
    }
}

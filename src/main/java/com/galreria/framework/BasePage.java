/*
 * Vertical LinearLayout that acts as a page; it keeps its WindowCallbacks and hands the back key
 * to it when the key is released.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * A page of the app. The back key goes to the controller that shows it.
 */
public class BasePage extends LinearLayout {
    protected WindowCallbacks host;

    public BasePage(Context context, WindowCallbacks host) {
        super(context);
        this.host = host;
        setOrientation(VERTICAL);
        // touches stop here and do not reach the pages underneath
        setClickable(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP reaches the host, while ACTION_DOWN is consumed too, so each press is
            // handled once and the key is not passed on.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                return host.onBackKey(this);
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * State 13: the page was taken off and is destroyed.
     */
    protected void onPageStateChanged(int state) {
    }
}

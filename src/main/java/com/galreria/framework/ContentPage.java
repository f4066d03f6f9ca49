/*
 * Page laid out as an optional title bar above a base-layer FrameLayout that fills the remaining
 * height. Subclasses supply the bar through onCreateTitleBar and put their content into the base
 * layer.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A page with an optional title bar over a base layer that holds its content.
 */
public class ContentPage extends BasePage {
    private final FrameLayout baseLayer;
    protected View titleBar;

    public ContentPage(Context context, WindowCallbacks host, boolean withTitleBar) {
        super(context, host);
        if (withTitleBar) {
            // Runs inside this constructor, before a subclass constructor body, so an override
            // must not rely on the subclass's own instance fields.
            titleBar = onCreateTitleBar();
            if (titleBar != null) {
                addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        baseLayer = new FrameLayout(context);
        // Height 0 with weight 1 makes the base layer take all the height the title bar leaves.
        addView(baseLayer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected View onCreateTitleBar() {
        return null;
    }

    /**
     * The pages of this app have no swipe gesture: they only ever turn it off.
     */
    public void setEnableSwipeGesture(boolean enable) {
    }

    public FrameLayout getBaseLayer() {
        return baseLayer;
    }

    public FrameLayout.LayoutParams getContentLPForBaseLayer() {
        // Builds a new match-parent params object on every call, so each child gets its own.
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }
}

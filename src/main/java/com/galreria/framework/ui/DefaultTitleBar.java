/*
 * Builds a horizontal bar 56dp high: a square back arrow, a title that takes the free width, and
 * an action area. The back arrow calls host.onPageExit with the window. Each action item's click
 * calls window.onTitleBarActionItemClick with that item's id.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.DefaultWindow;
import com.galreria.framework.WindowCallbacks;
import com.galreria.util.StatusBarUtils;

import java.util.List;

/**
 * A back arrow, the window's title and its action items in a row. The back arrow exits the window;
 * an action item's click goes to the window's onTitleBarActionItemClick.
 */
public class DefaultTitleBar extends LinearLayout {
    private final DefaultWindow window;
    private final TextView titleView;
    private final LinearLayout actionLayout;

    public DefaultTitleBar(Context context, final DefaultWindow window, final WindowCallbacks host) {
        super(context);
        this.window = window;
        // 56dp in pixels for this display, used for the bar's minimum height and the arrow's
        // square; for example, at density 2.0 it is 112 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1565C0);
        // A minimum and not a fixed height, so the status bar padding below adds to the height.
        setMinimumHeight(height);
        // Checks for API 19 or later, and the top padding then equals the system status bar
        // height.
        if (StatusBarUtils.isTranslucentSupported()) {
            // stays below a translucent status bar
            setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0);
        }

        TextView backView = new TextView(context);
        backView.setText("\u2190");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        backView.setGravity(Gravity.CENTER);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host decides what exit means; BaseController closes the page with animation.
                host.onPageExit(window);
            }
        });
        // The arrow sits in a height-by-height square.
        addView(backView, new LayoutParams(height, height));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 gives the title all the space the arrow and actions leave, and one
        // line keeps the bar's height steady.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionLayout = new LinearLayout(context);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionItems(List<TitleBarActionItem> items) {
        // Replaces the previous items rather than adding to them.
        actionLayout.removeAllViews();
        for (final TitleBarActionItem item : items) {
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemId is read at click time, so a setItemId after this call still takes
                    // effect.
                    window.onTitleBarActionItemClick(item.itemId);
                }
            });
            // Each item is as wide as the bar's minimum height, so at 56dp it is square, and it
            // fills the action area's height.
            actionLayout.addView(item, new LayoutParams(getMinimumHeight(), LayoutParams.MATCH_PARENT));
        }
    }
}

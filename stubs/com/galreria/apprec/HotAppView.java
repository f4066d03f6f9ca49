/*
 * Stand-in for the app-recommendation service's list view (see README): one plain row per app.
 */
package com.galreria.apprec;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class HotAppView extends LinearLayout {
    private AppRecListener listener;

    public HotAppView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAppRecListener(AppRecListener listener) {
        this.listener = listener;
    }

    public void setupHotView(List<AppInfo> apps) {
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (final AppInfo app : apps) {
            TextView row = new TextView(getContext());
            row.setText(app.name);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAppClick(app);
                    }
                }
            });
            addView(row);
        }
    }
}

/*
 * Two-press exit whose two-second window is measured on the uptime clock, which does not jump when
 * the wall clock is changed.
 */
package com.galreria.util;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.galreria.funny.fakemoney.R;

/**
 * The first back press at the root page shows a hint; a second one within two seconds finishes
 * the activity.
 */
public class BackPressHelper {
    private static final long EXIT_INTERVAL = 2000;
    private final Context context;
    private long lastPressTime = 0;

    /**
     * context must be an Activity, since a second press casts it to one.
     */
    public BackPressHelper(Context context) {
        this.context = context;
    }

    public void onBackAtRoot() {
        long now = SystemClock.uptimeMillis();
        // lastPressTime 0 means no earlier press. Example: presses at 5000 and 6500 ms finish the
        // activity; presses at 5000 and 7500 ms show the hint again and restart the window.
        if (lastPressTime > 0 && now - lastPressTime <= EXIT_INTERVAL) {
            ((Activity) context).finish();
        } else {
            lastPressTime = now;
            ToastUtils.show(R.string.back_press_hint);
        }
    }
}

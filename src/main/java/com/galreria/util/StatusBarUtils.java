/*
 * Status bar helpers: an API 19 check and a lookup of the bar's height.
 */
package com.galreria.util;

import android.content.Context;
import android.os.Build;

public class StatusBarUtils {
    public static boolean isTranslucentSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform dimension by name; if that resource is absent the answer is 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

/*
 * Platform version check: true on API 11 and above.
 */
package com.galreria.utils;

import android.os.Build;

public class VersionUtils {
    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}

/*
 * Shows a short toast for a string resource through the tracked activity; call it from a looper
 * thread.
 */
package com.galreria.util;

import android.widget.Toast;

import com.galreria.framework.ActivityTracker;

public class ToastUtils {
    public static void show(int resId) {
        Toast.makeText(ActivityTracker.getInstance().getActivity(), resId, Toast.LENGTH_SHORT).show();
    }
}

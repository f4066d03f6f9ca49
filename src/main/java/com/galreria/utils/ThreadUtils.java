/*
 * Delays tasks on one shared main-looper Handler.
 */
package com.galreria.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later on a thread of the given type. Type 2, the UI thread, is the only one the app
 * uses, and every task runs there.
 */
public class ThreadUtils {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(int type, Runnable task, long delayMillis) {
        // The type argument is not read.
        uiHandler.postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        // Removes only the pending runs of this same Runnable object posted through this class.
        uiHandler.removeCallbacks(task);
    }
}

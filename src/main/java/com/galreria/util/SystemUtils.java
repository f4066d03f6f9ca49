/*
 * Static helpers built on the tracked activity or a given context: scroll style, runtime
 * permissions, and starting other apps through intents, which are quietly dropped when no app can
 * handle them.
 */
package com.galreria.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.galreria.framework.ActivityTracker;
import com.galreria.funny.fakemoney.R;

public class SystemUtils {
    /**
     * Scrolling without the over-scroll glow.
     */
    public static void applyScrollStyle(View scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * True when every permission is granted; otherwise asks for them, and the answer comes back
     * to the activity with the request code.
     */
    public static boolean checkPermissions(int requestCode, String[] permissions) {
        Activity activity = ActivityTracker.getInstance().getActivity();
        for (String permission : permissions) {
            // Stops at the first missing permission and asks for the whole array again, granted
            // ones included; for example, with camera granted and storage not, both are requested.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in ActivityEx.onRequestPermissionsResult, which turns it into
                // a PERMISSION_RESULT event.
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a mail to write about the app.
     */
    public static void sendFeedback(Context context) {
        // With no address in the mailto, the mail app asks for one; the app name becomes the
        // subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        start(context, intent);
    }

    public static void openApp(Context context, String link) {
        // link must parse to a URI that some app can view; any failure is swallowed by start.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * Starts the intent; nothing happens when no app takes it.
     */
    public static void start(Context context, Intent intent) {
        // Needed because context may not be an Activity; note that this also changes the caller's
        // intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any exception, such as no activity being found, is printed and dropped.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Stand-in for the app-recommendation service's click listener (see README).
 */
package com.galreria.apprec;

public interface AppRecListener {
    void onAppClick(AppInfo app);
}

/*
 * Stand-in for the app-recommendation service, which is not available here (see README). It keeps
 * a list of apps for each list type; nothing serves recommendations, so the lists start empty.
 */
package com.galreria.apprec;

import android.content.Context;

import java.util.ArrayList;
import java.util.EnumMap;

public class AppRecManager {
    private static AppRecManager instance;
    private final EnumMap<AppListType, ArrayList<AppInfo>> lists = new EnumMap<AppListType, ArrayList<AppInfo>>(AppListType.class);

    public static void init(Context context) {
        instance = new AppRecManager();
    }

    public static void destroy() {
        instance = null;
    }

    public static AppRecManager getInstance() {
        return instance;
    }

    public ArrayList<AppInfo> getApps(AppListType type) {
        ArrayList<AppInfo> apps = lists.get(type);
        if (apps == null) {
            apps = new ArrayList<AppInfo>();
            lists.put(type, apps);
        }
        return apps;
    }
}

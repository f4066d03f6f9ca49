/*
 * Stand-in for the app-recommendation service's list types (see README).
 */
package com.galreria.apprec;

public enum AppListType {
    AppsHot
}

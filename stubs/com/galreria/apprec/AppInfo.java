/*
 * Stand-in for the app-recommendation service's app entry (see README).
 */
package com.galreria.apprec;

public class AppInfo {
    public String name;
    public String link;
}

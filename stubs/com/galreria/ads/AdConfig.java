/*
 * Stand-in for the ad service's banner settings: the service is not available here (see README).
 */
package com.galreria.ads;

public class AdConfig {
    public int margin;
    public int percent;
    public boolean enabled;
    public boolean visible;
}

/*
 * Message id constants: the values 1 to 10 are distinct, and the aliases below reuse them.
 */
package com.galreria.framework.adapter;

/**
 * Ids of the messages that MessageDispatcher routes. Where the senders and the handler use two
 * names for one message, both names carry the one value.
 */
public class MessageIds {
    public static final int EXIT_APP = 1;
    public static final int SHOW_HOME = 2;
    public static final int MSG_STARTUP_PREPARE = 3;
    public static final int MSG_STARTUP_TIMEOUT = 4;
    public static final int OPEN_MARKET = 5;
    public static final int FEEDBACK = 6;
    public static final int START_SCAN = 7;
    public static final int SHOW_SETTINGS = 8;
    public static final int MSG_SHARE_APP = 9;
    public static final int MSG_AD_SETTINGS = 10;

    /**
     * Because aliases share values, a controller registered for OPEN_MARKET also receives
     * SHOW_MORE_APPS and MSG_RATE_APP, and only one controller can hold that route.
     */
    public static final int MSG_EXIT_APP = EXIT_APP;
    /**
     * MSG_STARTUP_INIT takes the same route as SHOW_HOME.
     */
    public static final int MSG_STARTUP_INIT = SHOW_HOME;
    public static final int SHOW_MORE_APPS = OPEN_MARKET;
    public static final int MSG_RATE_APP = OPEN_MARKET;
}

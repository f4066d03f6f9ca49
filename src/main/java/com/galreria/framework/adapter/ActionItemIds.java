/*
 * Ids for title bar action items, set with TitleBarActionItem.setItemId.
 */
package com.galreria.framework.adapter;

public class ActionItemIds {
    public static final int ACTION_SHARE = 1;
}

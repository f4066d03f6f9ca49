/*
 * Callbacks a page uses to reach its controller: close itself, exit, or hand over the back key.
 */
package com.galreria.framework;

/**
 * What a page asks of the controller that shows it.
 */
public interface WindowCallbacks {
    void closePage(BasePage page, boolean animated);

    void onPageExit(BasePage page);

    boolean onBackKey(BasePage page);
}

/*
 * Base for controllers: construction takes the tracked activity and builds a PageNavigator, which
 * replaces the activity's content view. Subclasses register message ids and receive them through
 * the handle methods. It implements WindowCallbacks, so pages close through it.
 */
package com.galreria.framework;

import android.content.Context;
import android.os.Message;

/**
 * Shows the app's pages in the tracked activity and receives the messages and events it
 * registers for.
 */
public class BaseController implements WindowCallbacks {
    protected ActivityTracker host;
    protected Context context;
    protected PageNavigator navigator;

    public BaseController() {
        // Precondition: an ActivityEx has already been created, or getInstance returns null here.
        host = ActivityTracker.getInstance();
        context = host.getActivity();
        navigator = new PageNavigator(host.getActivity());
    }

    public void registerMessage(int id) {
        // A later controller that registers the same id replaces this one as the route.
        MessageDispatcher.getInstance().register(id, this);
    }

    public BasePage getCurrentPage() {
        return navigator.getTopPage();
    }

    @Override
    public void onPageExit(BasePage page) {
        closePage(page, true);
    }

    /**
     * Closes the page unless it is the root page.
     */
    @Override
    public boolean onBackKey(BasePage page) {
        // The root page stays, so back at the root closes nothing but still counts as handled.
        if (page != navigator.getRootPage()) {
            closePage(page, true);
        }
        return true;
    }

    @Override
    public void closePage(BasePage page, boolean animated) {
        navigator.removePage(page, animated);
    }

    public Object handleMessageSync(Message message) {
        // Default result of sendMessageSync when a subclass does not override this.
        return null;
    }

    public void handleMessage(Message message) {
    }

    public void onEvent(Event event) {
    }
}

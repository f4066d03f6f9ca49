/*
 * Keeps a list of pages with the root at index 0 and the top at the end, mirrored as children of a
 * FrameLayout that becomes the activity's content view. Pushing adds a child on top; removing
 * takes it out and then tells the page state 13.
 */
package com.galreria.framework;

import android.app.Activity;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The stack of pages, shown on top of each other in the activity's content view. A page taken off
 * gets state 13 (destroyed).
 */
public class PageNavigator {
    private final FrameLayout container;
    private final ArrayList<BasePage> pages = new ArrayList<BasePage>();

    public PageNavigator(Activity activity) {
        container = new FrameLayout(activity);
        // Replaces whatever content view the activity had, so a second navigator hides the first
        // one's pages.
        activity.setContentView(container);
    }

    public BasePage getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    public BasePage getRootPage() {
        return pages.isEmpty() ? null : pages.get(0);
    }

    /**
     * Takes every page off and shows the given one alone; the current root page is kept as it is.
     */
    public void setRootPage(BasePage page) {
        // Example: with pages [A, B], calling this with A changes nothing and B stays on top.
        if (page == getRootPage()) {
            return;
        }
        while (!pages.isEmpty()) {
            // Pages are removed from the top down without animation, and each gets state 13.
            removePage(getTopPage(), false);
        }
        pushPage(page, false);
    }

    public void pushPage(BasePage page) {
        pushPage(page, true);
    }

    public void pushPage(BasePage page, boolean animated) {
        pages.add(page);
        // Added as the last child, so it draws above the earlier pages.
        container.addView(page);
        if (animated) {
            page.startAnimation(AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_in));
        }
    }

    public void removePage(BasePage page, boolean animated) {
        // A page that is not in the stack gets no state change, so a second removal of the same
        // page does nothing.
        if (!pages.remove(page)) {
            return;
        }
        if (animated) {
            // a view removed while it animates is drawn until its animation ends
            page.startAnimation(AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_out));
        }
        container.removeView(page);
        // Sent after the view has left the container.
        page.onPageStateChanged(13);
    }
}

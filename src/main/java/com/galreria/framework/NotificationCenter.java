/*
 * Lazy singleton that maps notification ids to observers and is cleared for each activity by
 * ActivityEx; a post builds one Notification and hands it to each observer in registration order.
 */
package com.galreria.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Posts notifications to the observers registered for their id, at once. An observer may
 * unregister while it is notified.
 */
public class NotificationCenter {
    static NotificationCenter instance;
    private final HashMap<Integer, List<NotificationObserver>> observers = new HashMap<Integer, List<NotificationObserver>>();

    public static NotificationCenter getInstance() {
        if (instance == null) {
            instance = new NotificationCenter();
        }
        return instance;
    }

    public void register(NotificationObserver observer, int id) {
        List<NotificationObserver> list = observers.get(id);
        if (list == null) {
            list = new ArrayList<NotificationObserver>();
            observers.put(id, list);
        }
        // A second registration for the same id is ignored, so each observer is called at most
        // once per post.
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public void unregister(NotificationObserver observer, int id) {
        List<NotificationObserver> list = observers.get(id);
        if (list != null) {
            // Unregistering an observer that is not registered does nothing; an emptied list stays
            // in the map.
            list.remove(observer);
        }
    }

    public void post(int id) {
        List<NotificationObserver> list = observers.get(id);
        if (list != null) {
            Notification notification = new Notification(id);
            // The loop runs over a snapshot, so unregistering during it is allowed; an observer
            // removed mid-post by another still receives this post.
            for (NotificationObserver observer : new ArrayList<NotificationObserver>(list)) {
                observer.onNotification(notification);
            }
        }
    }
}

/*
 * Lazy singleton that maps event ids to listening controllers; ActivityEx clears the instance, so
 * each activity starts with no listeners.
 */
package com.galreria.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hands each event to the controllers listening for its id, at once.
 */
public class EventCenter {
    static EventCenter instance;
    private final HashMap<Integer, List<BaseController>> listeners = new HashMap<Integer, List<BaseController>>();

    public static EventCenter getInstance() {
        if (instance == null) {
            instance = new EventCenter();
        }
        return instance;
    }

    public void addListener(BaseController listener, int id) {
        List<BaseController> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<BaseController>();
            listeners.put(id, list);
        }
        // There is no duplicate check: a controller added twice receives each event twice.
        list.add(listener);
    }

    public void sendEvent(Event event) {
        List<BaseController> list = listeners.get(event.id);
        if (list != null) {
            // Iterates a copy, so a listener may add listeners during delivery without a
            // ConcurrentModificationException.
            for (BaseController listener : new ArrayList<BaseController>(list)) {
                listener.onEvent(event);
            }
        }
    }
}

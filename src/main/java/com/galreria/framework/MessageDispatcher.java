/*
 * Lazy singleton that holds one controller per message id. Asynchronous messages go through a
 * main-looper Handler and are routed by what when they arrive. Sync messages call
 * handleMessageSync directly and return its result.
 */
package com.galreria.framework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * Routes each message id to the controller that registered it: sync messages are handled at once,
 * the others on the main looper. An id that nobody registered goes nowhere.
 */
public class MessageDispatcher {
    static MessageDispatcher instance;
    private final HashMap<Integer, BaseController> routes = new HashMap<Integer, BaseController>();
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The route is looked up again at delivery, so a re-registration between send and
            // delivery decides who gets the message.
            BaseController controller = routes.get(msg.what);
            if (controller != null) {
                controller.handleMessage(msg);
            }
            // Always true, so the Handler never falls through to its own handleMessage.
            return true;
        }
    });

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher();
        }
        return instance;
    }

    void register(int id, BaseController controller) {
        routes.put(id, controller);
    }

    public void sendMessage(Message msg) {
        // Messages with no route are dropped here and never queued.
        if (routes.containsKey(msg.what)) {
            handler.sendMessage(msg);
        }
    }

    public void sendMessage(int id) {
        // Taken from the Message pool; the Looper recycles it after dispatch.
        Message msg = Message.obtain();
        msg.what = id;
        sendMessage(msg);
    }

    public Object sendMessageSync(int id) {
        BaseController controller = routes.get(id);
        if (controller == null) {
            // A null here cannot be told apart from a handler that returns null.
            return null;
        }
        // This message never enters a queue, so it is handled on the caller's thread.
        Message msg = Message.obtain();
        msg.what = id;
        return controller.handleMessageSync(msg);
    }
}

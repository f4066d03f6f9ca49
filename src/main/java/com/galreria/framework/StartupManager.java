/*
 * Abstract starter: createTasks returns the head of a linked chain of Tasks, and start runs it.
 * Each Task's finish runs the next task or, at the end of the chain, posts
 * NOTIFY_STARTUP_FINISHED.
 */
package com.galreria.framework;

import com.galreria.framework.adapter.NotificationIds;

/**
 * Runs a chain of startup tasks. Each task hands over to the next by calling finish; when the last
 * one finishes, NOTIFY_STARTUP_FINISHED is posted.
 */
public abstract class StartupManager {
    public abstract Task createTasks();

    public void start() {
        // Only the head runs here; every later task depends on finish being called.
        createTasks().execute();
    }

    public abstract class Task {
        private Task next;

        public void setNext(Task next) {
            this.next = next;
        }

        /**
         * Ends this task with its result and detail codes and runs the next one.
         */
        public void finish(int result, int detail) {
            // result and detail do not choose anything: the chain always goes on.
            if (next != null) {
                next.execute();
            } else {
                NotificationCenter.getInstance().post(NotificationIds.NOTIFY_STARTUP_FINISHED);
            }
        }

        public abstract void execute();

        public abstract int getTaskId();
    }
}

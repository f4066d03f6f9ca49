/*
 * Builds the startup chain: a security check, then an asynchronous prepare message, then a
 * synchronous init message, then a task that watches for the startup-finished notification. The
 * constructor loads a native library and hands a failed load to AppSecurity instead of throwing.
 * createTasks links four Task objects with setNext and returns only the head, so the order comes
 * from these links. Each task ends with finish(1, 0), except the security check when verification
 * fails; that branch shows a toast and sends the exit message synchronously instead.
 */
package com.galreria.funny;

import android.os.Message;

import com.galreria.framework.AppSecurity;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.Notification;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.NotificationObserver;
import com.galreria.framework.StartupManager;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.funny.fakemoney.R;
import com.galreria.utils.ThreadUtils;
import com.galreria.util.ToastUtils;

public class AppStartup extends StartupManager {
    // constructor, load native libraries
    public AppStartup(){
        // Throwable is caught, not only Exception, because a missing or broken native library
        // surfaces as an Error such as UnsatisfiedLinkError; construction carries on and
        // AppSecurity is told of the failure.
        try{
            System.loadLibrary("appsecurity");
        }catch(Throwable t){
            t.printStackTrace();
            AppSecurity.getInstance().onLibraryLoadFailed();
        }
    }

    @Override
    // create startup tasks
    public Task createTasks() {
        Task securityCheck = new SecurityCheckTask();
        Task msgTask = new MessageTask();
        // Run order is set by these links, not by the ids: security check, message, notify,
        // delayed, even though notifyTask's id is allocated before messageTask's.
        securityCheck.setNext(msgTask);

        Task notifyTask = new NotifyTask();
        msgTask.setNext(notifyTask);

        Task delayedTask = new DelayedTask();
        notifyTask.setNext(delayedTask);

        return securityCheck;
    }

    private static class TaskIds {
        /**
         * Ids come from a pre-increment in field order during class initialization, so
         * securityTask is 1001, notifyTask 1002, messageTask 1003, delayedTask 1004, and the two
         * reserved ids are 1005 and 1006.
         */
        private static int idCounter = 1000;
        private static final int allocateId() {
            return ++idCounter;
        }

        public static final int securityTask = allocateId();
        public static final int notifyTask = allocateId();
        public static final int messageTask = allocateId();
        public static final int delayedTask = allocateId();
        public static final int reservedA = allocateId();
        public static final int reservedB = allocateId();
    }

    // security verify
    private class SecurityCheckTask extends Task {

        @Override
        public void execute() {
            // the following tasks only run when the verify succeeds
            if (AppSecurity.getInstance().isVerified()) {
                finish(1, 0);
            } else {
                ToastUtils.show(R.string.security_check_failed);
                // security check failed, quit
                MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_EXIT_APP);
            }
        }

        @Override
        // return task id
        public int getTaskId() {
            return TaskIds.securityTask;
        }
    }

    private class MessageTask extends Task {

        @Override
        public void execute() {
            // Message.obtain reuses a pooled Message; only what is set, and it is posted with
            // sendMessage, unlike the synchronous send in NotifyTask.
            Message msg = Message.obtain();
            msg.what = MessageIds.MSG_STARTUP_PREPARE;
            MessageDispatcher.getInstance().sendMessage(msg);

            finish(1, 0);
        }

        @Override
        // return task id
        public int getTaskId() {
            return TaskIds.messageTask;
        }
    }

    private class NotifyTask extends Task {
        @Override
        public void execute() {
            // notify receivers
            MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_STARTUP_INIT);

            finish(1, 0);
        }

        @Override
        // return task id
        public int getTaskId() {
            return TaskIds.notifyTask;
        }
    }

    private class DelayedTask extends Task implements NotificationObserver {
        public DelayedTask() {
            super();
            // Registration happens when createTasks builds the chain, so the observer is in place
            // before execute runs.
            NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_STARTUP_FINISHED);
        }

        @Override
        public void execute() {
            int timeout = 4000;
            // The timeout runnable is posted and finish follows at once, so the chain does not
            // wait for startup to complete; the leading 2 is passed to ThreadUtils as is.
            ThreadUtils.postDelayed(2, mTimeoutRunnable, timeout);
            finish(1, 0);
        }

        @Override
        // return task id
        public int getTaskId() {
            return TaskIds.delayedTask;
        }

        @Override
        public void onNotification(Notification msg) {
            if (msg.id == NotificationIds.NOTIFY_STARTUP_FINISHED) {
                // Removing the pending runnable stops MSG_STARTUP_TIMEOUT from being sent, and
                // unregistering makes this a one-time handler.
                ThreadUtils.removeCallbacks(mTimeoutRunnable);
                NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_STARTUP_FINISHED);
                return;
            }
        }

        // runs if the startup notification doesn't arrive in time
        private Runnable mTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_STARTUP_TIMEOUT);
            }
        };
    }
}

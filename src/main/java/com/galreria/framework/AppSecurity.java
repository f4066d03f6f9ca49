/*
 * Eager singleton that combines a Java-side library load flag with a native check.
 */
package com.galreria.framework;

/**
 * The app's verification lives in the native library "appsecurity". Without that library the app
 * is not verified.
 */
public class AppSecurity {
    private static final AppSecurity instance = new AppSecurity();
    private boolean libraryLoaded = true;

    public static AppSecurity getInstance() {
        return instance;
    }

    public void onLibraryLoadFailed() {
        libraryLoaded = false;
    }

    public boolean isVerified() {
        // Short-circuits: once onLibraryLoadFailed has run, nativeVerify is never called, so a
        // missing library answers false instead of throwing.
        return libraryLoaded && nativeVerify();
    }

    private static native boolean nativeVerify();
}

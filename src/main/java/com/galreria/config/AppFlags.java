/*
 * Fixed app flags: always primary, never restricted, with no state read.
 */
package com.galreria.config;

public class AppFlags {
    public static boolean isPrimary() {
        return true;
    }

    public static boolean isRestricted() {
        return false;
    }
}

/*
 * Fixed app switches; the privacy policy switch always answers true.
 */
package com.galreria.config;

public class AppConfig {
    public static boolean isPrivacyPolicyEnabled() {
        return true;
    }
}

/*
 * Payload of a PERMISSION_RESULT event: the request code and the grant results array as the
 * activity received them.
 */
package com.galreria.framework;

public class PermissionResult {
    public final int requestCode;
    public final int[] grantResults;

    public PermissionResult(int requestCode, int[] grantResults) {
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }
}

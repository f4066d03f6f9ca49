/*
 * Permission request codes, which come back in PermissionResult.requestCode.
 */
package com.galreria.framework.adapter;

public class RequestCodes {
    public static final int CAMERA_PERMISSION = 1;
    public static final int STORAGE_PERMISSION = 2;
}

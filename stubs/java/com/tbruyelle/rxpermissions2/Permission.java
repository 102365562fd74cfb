package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' {@code Permission} (not served by any registry): the outcome of a permission
 * request. For a combined request, {@link #granted} is true only when every permission was granted, and
 * {@link #shouldShowRequestPermissionRationale} is true when a denied one may still be asked for again.
 */
public class Permission {

    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}

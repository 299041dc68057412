package com.baidu.homework.router.service;

/** The answer to a permission request: granted, refused, or refused for good. */
public interface PermissionResultCallback {
    void onPermissionSuccess();

    void onPermissionFail();

    void onHasAlwaysDeniedPermissionFail();
}

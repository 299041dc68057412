package com.baidu.homework.livecommon.baseroom.enterroom.permission;

import android.app.Activity;

import com.baidu.homework.base.PermissionHelper;

/** The permissions a class page needs (the app's runtime permissions), asked for before it opens. */
public class EnterRoomPermission {
    /** Hears whether the permissions were granted; override what is needed. */
    public abstract static class SimpleCallback {
        public void onPermissionGranted() {
        }

        public void onPermissionDenied() {
        }
    }

    public static void request(Activity activity, SimpleCallback callback) {
        PermissionHelper.request(activity, callback::onPermissionGranted, callback::onPermissionDenied);
    }
}

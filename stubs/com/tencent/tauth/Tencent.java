/*
 * Stand-in for the QQ SDK's entry (the QQ SDK is not served by a registry). The QQ app is the
 * share-app stand-in (standin.share.ShareApps.QQ): a share goes to it at once and its answer goes
 * to the listener (a local image that does not exist is an error, and nothing is sent); the result of a share started for a result (request codes 10103 and 10104)
 * goes to the listener handed to onActivityResultData.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import standin.share.ShareApps;

public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** params: "title", "summary", "targetUrl", "imageUrl" or "imageLocalUrl". */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        String local = params.getString("imageLocalUrl");
        if (local != null && !new java.io.File(local).isFile()) {
            // a local image that is not there can't be sent
            if (listener != null) {
                listener.onError(new UiError(-6, "image not found: " + local));
            }
            return;
        }
        String image = local != null ? local : params.getString("imageUrl");
        int result = ShareApps.QQ.share(activity, params.getString("title", "") + " " + params.getString("summary", "")
                + " " + params.getString("targetUrl", ""), image);
        if (listener == null) {
            return;
        }
        if (result == ShareApps.SENT) {
            listener.onComplete(params);
        } else if (result == ShareApps.CANCELLED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(-1, "QQ is not installed"));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else {
            listener.onCancel();
        }
        return true;
    }
}

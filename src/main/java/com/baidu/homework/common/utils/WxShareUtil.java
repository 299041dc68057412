/*
 * Turns an image file or a web page into a WeChat media message with a JPEG thumbnail and sends it
 * through send. send registers the app, hands this instance to WXEntryActivity and posts the
 * request. Every outcome, local failures before WeChat is reached included, ends in onWxResponse,
 * which forwards to the listener set by setShareListener; with no listener set the result is
 * dropped, so the listener must be set before sharing.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.homework.router.service.IWXShareUtil;
import com.syronix.xiaolusuyang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shares an image or a web page to WeChat through its SDK. WeChat's answer comes back through
 * WXEntryActivity (onWxResponse); a share WeChat does not take fails at once.
 */
public class WxShareUtil implements IWXShareUtil {
    public interface ShareListener {
        void onSuccess(String msg);

        void onFail(int errorCode, String errorMsg);
    }

    private ShareListener listener;

    public void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public void shareImage(Activity activity, Scene scene, File image) {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        if (bitmap == null) {
            // A file that cannot be decoded fails through the same path as a WeChat error, with
            // code -1.
            onWxResponse(-1, "no image");
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.thumbData = thumb(bitmap);
        send(activity, scene, message);
    }

    public void shareWebPage(Activity activity, Scene scene, String title, String description, File image, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        Bitmap bitmap = image == null ? null : BitmapFactory.decodeFile(image.getPath());
        if (bitmap != null) {
            message.thumbData = thumb(bitmap);
        }
        send(activity, scene, message);
    }

    /** WeChat's answer: 0 shared, -2 cancelled by the user, anything else failed. */
    public void onWxResponse(int errCode, String errStr) {
        if (listener == null) {
            return;
        }
        if (errCode == 0) {
            listener.onSuccess(errStr);
        } else {
            // A cancel by the user (-2) reaches the listener as -3; every other code passes
            // through unchanged.
            listener.onFail(errCode == -2 ? -3 : errCode, errStr);
        }
    }

    private void send(Activity activity, Scene scene, WXMediaMessage message) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.appId, true);
        api.registerApp(WXEntryActivity.appId);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in ms serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene == Scene.TIMELINE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // Set before sendReq so that this instance is in place when WeChat's answer arrives.
        WXEntryActivity.setShareUtil(this);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            // The same message is reported when WeChat is installed but sendReq returns false.
            onWxResponse(-1, "WeChat is not installed");
        }
    }

    private static byte[] thumb(Bitmap bitmap) {
        // Scales to 120 px wide and keeps the aspect ratio: a 1000 x 800 image gives 120 x 96. The
        // max(1, …) guards stop a zero width from dividing by zero and keep the height at least 1.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, 120, Math.max(1, 120 * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}

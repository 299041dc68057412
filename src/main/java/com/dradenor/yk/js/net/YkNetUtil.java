/*
 * Uploads a file in two asynchronous steps: it asks a bucket endpoint through BucketRequester for
 * an upload target, then PUTs the file to the returned URL with OkHttp and reports the CDN URL on
 * success. The static isRequesting flag lets only one upload run at a time. Each completion or
 * failure path below clears it before calling onFail or onSuccess. Failures pass a fixed message
 * with 429 when another upload is running, and 500 in every other case.
 */
package com.dradenor.yk.js.net;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.base.SourceUtil;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetErrorCause;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.net.BucketRequester;
import com.baidu.homework.livecommon.util.JsonUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.url.UrlHelper;
import com.dradenor.xlsy.CommonParamUtil;
import com.dradenor.yk.js.model.InputBucket;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stateless singleton; BucketListener reaches upload through INSTANCE.
 */
public final class YkNetUtil {
    public static final String TAG = "YkNetUtil";
    /**
     * Shared by every public method here: when PatchProxy.proxy reports the call as supported, the
     * method body is skipped and any result comes from the proxy instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /* Only one upload runs at a time; cleared when it finishes or fails. */
    static volatile boolean isRequesting;
    public static final YkNetUtil INSTANCE = new YkNetUtil();

    private YkNetUtil() {
    }

    /**
     * Starts the chain: the raw bucket string is turned into a request input by
     * InputBucket.Data.Input.getInput, and the outcome arrives later in BucketListener or
     * BucketErrorListener, not in this call.
     */
    public final void uploadBucket(Activity act, String bucket, File file, Function2<? super String, ? super Integer, Unit> onFail, Function1<? super String, Unit> onSuccess) throws IOException {
        Object[] args = {act, bucket, file, onFail, onSuccess};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Activity.class, String.class, File.class, Function2.class, Function1.class};
        if (!PatchProxy.proxy(args, this, redirect, false, 53185, paramTypes, Void.TYPE).isSupported) {
            if (isRequesting) {
                onFail.invoke("\u6b63\u5728\u8bf7\u6c42", 429);
                return;
            }
            // Set before the request is issued so that a second call made while this one is in
            // flight gets 429; the listeners or upload clear it.
            isRequesting = true;
            BucketRequester.request(act, InputBucket.Data.Input.getInput(bucket), new BucketListener(act, file, onFail, onSuccess), new BucketErrorListener(onFail));
        }
    }

    /**
     * Sends the file to urlFull and, on a 2xx response, passes urlCDN to onSuccess; urlFull and
     * the header come from the bucket response.
     */
    public final void upload(Activity act, File file, String urlFull, String urlCDN, InputBucket.Data.Header header, Function2<? super String, ? super Integer, Unit> onFail, Function1<? super String, Unit> onSuccess) throws IOException {
        Object[] args = {act, file, urlFull, urlCDN, header, onFail, onSuccess};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {Activity.class, File.class, String.class, String.class, InputBucket.Data.Header.class, Function2.class, Function1.class};
        if (!PatchProxy.proxy(args, this, redirect, false, 53186, paramTypes, Void.TYPE).isSupported) {
            try {
                OkHttpClient client = new OkHttpClient.Builder().build();
                HttpUrl httpUrl = HttpUrl.parse(urlFull);
                HttpUrl.Builder httpBuilder = httpUrl != null ? httpUrl.newBuilder() : null;
                // Appends the common parameters to the upload URL's query string before the
                // request is built.
                addQueryString(httpBuilder);
                String token = header != null ? header.token : null;
                // A missing header or token becomes an empty string because OkHttp's header()
                // rejects a null value.
                if (token == null) {
                    token = "";
                }
                // The body streams the file's bytes and is always labelled image/png, whatever the
                // file holds.
                RequestBody body = RequestBody.create(MediaType.parse("image/png; charset=utf-8"), file);
                Call call = client.newCall(new Request.Builder().url(httpBuilder.build()).put(body).header("x-cos-meta-single-token", token).header("na__zyb_source__", SourceUtil.getSource()).header("Cookie", getCookie(urlFull)).build());
                // enqueue returns at once; UploadCallback clears the flag and reports the result
                // on OkHttp's worker thread.
                call.enqueue(new UploadCallback(onFail, onSuccess, urlCDN));
            } catch (Exception e) {
                YiKeJSLog.INSTANCE.getL().e(TAG, "\u5f02\u5e38::" + Log.getStackTraceString(e));
                isRequesting = false;
                onFail.invoke("\u4e0a\u4f20\u5931\u8d25", 500);
            }
        }
    }

    /**
     * A null builder or an empty parameter map adds nothing; otherwise each entry becomes one
     * query parameter, so a map holding a=1 turns a path p into p?a=1.
     */
    private final void addQueryString(HttpUrl.Builder urlBuilder) {
        if (!PatchProxy.proxy(new Object[]{urlBuilder}, this, changeQuickRedirect, false, 53187, new Class[]{HttpUrl.Builder.class}, Void.TYPE).isSupported) {
            HashMap<String, String> commonParam = CommonParamUtil.INSTANCE.getCommonParam();
            if (!commonParam.isEmpty()) {
                for (Map.Entry<String, String> entry : commonParam.entrySet()) {
                    if (urlBuilder != null) {
                        urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /* Reads the cookies for the URL with its scheme and domain swapped for the live host. */
    private final String getCookie(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 53188, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cookieUrl = "http://";
        String domain = UrlHelper.getDomain(url);
        // Any URL beginning with "https" takes the https prefix; all others keep http.
        if (url.startsWith("https")) {
            cookieUrl = "https://" + domain;
        } else {
            cookieUrl = cookieUrl + domain;
        }
        String cookies = LiveCommonHelper.getCookies(url.replace(cookieUrl, LiveCommonHelper.getHost()));
        return cookies;
    }

    /* Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception passes through without being declared.
        // The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * OkHttp callback for the PUT; it carries the CDN URL so that success can report it.
     */
    static final class UploadCallback implements Callback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Function2<? super String, ? super Integer, Unit> onFail;
        final Function1<? super String, Unit> onSuccess;
        final String urlCDN;

        UploadCallback(Function2<? super String, ? super Integer, Unit> onFail, Function1<? super String, Unit> onSuccess, String urlCDN) {
            this.onFail = onFail;
            this.onSuccess = onSuccess;
            this.urlCDN = urlCDN;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (!PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 53189, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                YiKeJSLog.INSTANCE.getL().e(TAG, "onFailure:" + Log.getStackTraceString(e));
                // Cleared before onFail runs so that the callback can start a new upload straight
                // away.
                isRequesting = false;
                onFail.invoke("\u4e0a\u4f20\u5931\u8d25", 500);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 53190, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                // Cleared before the response is read, so the flag is reset even if a callback
                // below throws.
                isRequesting = false;
                try {
                    // Any non-2xx status is reported as a failure with 500; the real status code
                    // only reaches the log.
                    if (!response.isSuccessful()) {
                        YiKeJSLog.INSTANCE.getL().e(TAG, "\u9519\u8bef\u7801:" + response.code());
                        onFail.invoke("\u4e0a\u4f20\u672a\u6210\u529f", 500);
                    } else {
                        YiKeJSLog.INSTANCE.getL().d(TAG, "\u4e0a\u4f20\u8fd4\u56de\u6570\u636e\uff1a" + response.body());
                        // The caller gets the CDN address, not the URL the file was PUT to.
                        onSuccess.invoke(urlCDN);
                    }
                } finally {
                    // Closes the response whether or not a callback throws, which releases the
                    // connection.
                    response.close();
                }
            }
        }
    }

    /**
     * Handles the bucket endpoint's JSON reply and hands the upload target to upload.
     */
    static final class BucketListener extends NetworkClient.Listener<String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Activity act;
        final File file;
        final Function2<? super String, ? super Integer, Unit> onFail;
        final Function1<? super String, Unit> onSuccess;

        BucketListener(Activity act, File file, Function2<? super String, ? super Integer, Unit> onFail, Function1<? super String, Unit> onSuccess) {
            this.act = act;
            this.file = file;
            this.onFail = onFail;
            this.onSuccess = onSuccess;
        }

        @Override
        public void onResponse(String json) {
            if (!PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 53191, new Class[]{String.class}, Void.TYPE).isSupported) {
                InputBucket.Data data = null;
                try {
                    // A parse exception and a null result are both treated the same as an empty
                    // reply below.
                    InputBucket bucket = JsonUtil.getGson().fromJson(json, InputBucket.class);
                    if (bucket != null) {
                        data = bucket.data;
                    }
                } catch (Exception e) {
                    data = null;
                }
                // Only a non-empty url is required; urlCDN and headers may be null, and upload
                // copes with a null header.
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    try {
                        // The flag stays set here because upload now owns clearing it.
                        INSTANCE.upload(act, file, data.url, data.urlCDN, data.headers, onFail, onSuccess);
                    } catch (IOException e) {
                        // Propagates the IOException unchecked, because onResponse cannot declare
                        // it.
                        throw rethrow(e);
                    }
                } else {
                    YiKeJSLog.INSTANCE.getL().e(TAG, "\u5931\u8d25\uff1a\u8fd4\u56de\u6570\u636e\u7a7a");
                    // Reached when the reply cannot be parsed or has no url; clearing the flag
                    // lets the next upload proceed.
                    isRequesting = false;
                    onFail.invoke("bucket\u8fd4\u56de\u6570\u636e\u7a7a", 500);
                }
            }
        }
    }

    /**
     * Handles a failed bucket request by ending the upload with 500.
     */
    static final class BucketErrorListener extends NetworkClient.ErrorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Function2<? super String, ? super Integer, Unit> onFail;

        BucketErrorListener(Function2<? super String, ? super Integer, Unit> onFail) {
            this.onFail = onFail;
        }

        @Override
        public void onErrorResponse(NetError error) {
            if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 53193, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                Logger logger = YiKeJSLog.INSTANCE.getL();
                NetErrorCause cause = error != null ? error.getErrorCause() : null;
                // A null error or a null cause logs the text "null" instead of throwing.
                String reason = cause != null ? cause.toString() : null;
                logger.e(TAG, "\u8bf7\u6c42\u5931\u8d25\uff1a" + reason);
                // Cleared before onFail so that the caller may retry from inside the callback.
                isRequesting = false;
                onFail.invoke("\u63a5\u53e3\u8bf7\u6c42\u5931\u8d25", 500);
            }
        }
    }
}

/*
 * Fetches the download configuration over the network and hands it to a task processor, through
 * one shared instance that is created lazily. fetch registers a connectivity receiver once, then
 * sends a request unless one is already in flight. A response goes to the processor's
 * startDownload, and a failure is only logged. When the network comes back, restart fetches again
 * if no configuration has arrived yet, or otherwise asks the processor to resume. Status and md5
 * queries go through the same processor, and a query that finds no md5 starts a new fetch.
 */
package com.dradenor.yk.js.download;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.download.zip.control.receiver.NetworkChangeReceiver;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yk.js.download.model.CallbackInfo;
import com.dradenor.yk.js.download.model.DownloadModel;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 拉取下载配置，并交给业务处理器执行下载
 */

public final class HttpFetch {
    public static final String TAG = "FetchHandle";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the single instance: the factory builds it on first access, and Kotlin's lazy returns
     * that same object afterwards.
     */
    private static final Lazy<HttpFetch> instanceDelegate = LazyKt.lazy(HttpFetchInstanceFactory.INSTANCE);


    /**
     * Every call below that needs configuration or download state goes to this processor, and the
     * response it holds decides whether restart refetches or resumes.
     */
    private BizTaskProcessor bizTaskProcessor = new DefaultBizTaskProcess();

    /**
     * True from sending the config request until either listener runs; while it is set, fetch
     * sends nothing more and isTaskDownloaded answers with code 1002.
     */
    private boolean requesting;
    private boolean tag;//是否已经注册过了广播

    public static final Companion Companion = new Companion(null);

    private HttpFetch() {
    }

    public HttpFetch(DefaultConstructorMarker marker) {
        this();
    }


    /** For Kotlin callers, which cannot reach the static field Companion past the class of that name. */
    public static HttpFetch getInstance() {
        return Companion.getInstance();
    }

    public final void registerReceiver() {
        // If the patch proxy supplies a replacement, the rest of this method is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52500, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes registration happen at most once per instance, so repeated fetch calls never
        // register the same receiver twice.
        if (tag) {
            return;
        }
        tag = true;
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LiveCommonHelper.getApplication().registerReceiver(netReceiver, mIntentFilter);
    }


    public final void fetch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52501, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The receiver is registered before the in-flight check, so even a call that sends nothing
        // still sets up reconnect handling.
        registerReceiver();
        if (requesting) {
            return;
        }
        // Set before the request goes out, so a second fetch while it is pending returns early.
        requesting = true;
        NetworkClient.request(LiveCommonHelper.getApplication(), DownloadModel.Input.Companion.buildInput(),
                new NetworkClient.SuccessListener<DownloadModel>() {

                    @Override
                    public void onResponse(DownloadModel output) {
                        // Cleared before the hand-off, so an exception in startDownload does not
                        // leave later fetches blocked.
                        requesting = false;
                        try {
                            // Exceptions from the processor are caught and logged so they do not
                            // escape the network callback.
                            bizTaskProcessor.startDownload(output);
                        } catch (Exception e) {
                            YiKeJSLog.INSTANCE.getLogDown().e(HttpFetch.TAG, Log.getStackTraceString((Throwable) e));
                        }
                    }
                },
                new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // Cleared on failure as well; otherwise every later fetch would return
                        // early and every status query would keep returning 1002.
                        requesting = false;
                        YiKeJSLog.INSTANCE.getLogDown().e(HttpFetch.TAG, "AI模型下载模块接口异常，" + netError.getErrorCode().getErrorInfo());
                    }
                });
    }

    /**
     * Logs disconnects; on reconnect it logs the boolean as wifi and calls restart.
     */
    private final NetworkChangeReceiver netReceiver = new NetworkChangeReceiver(
            new NetworkChangeReceiver.NetChangeListener() {
                @Override
                public void onNetDisconnected() {
                    YiKeJSLog.INSTANCE.getLogDown().e(HttpFetch.TAG, "jsDownload预下载: 网络断开");
                }

                @Override
                public void onNetConnected(boolean z) {
                    YiKeJSLog.INSTANCE.getLogDown().e(HttpFetch.TAG, "jsDownload预下载 网咯重新连接成功: wifi:" + z);
                    restart();
                }
            });


    public final void restart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null response means no configuration has arrived yet, so it is fetched again;
        // otherwise the processor resumes with the configuration it already holds.
        if (bizTaskProcessor.getResponse() == null) {
            fetch();
        } else {
            bizTaskProcessor.restart();
        }

    }

    public final CallbackInfo isTaskDownloaded(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 52503, new Class[]{String.class}, CallbackInfo.class);
        if (proxy.isSupported) {
            return (CallbackInfo) proxy.result;
        }
        // Checked first: while the configuration is loading, no md5 lookup is tried.
        if (requesting) {
            YiKeJSLog.INSTANCE.getLogDown().d(TAG, "正在拉取配置");
            return new CallbackInfo(1002, null, 2, null);
        }
        String md5ByType = getMd5ByType(str);
        // When the processor has no md5 for this type (null or empty), a new fetch starts and code
        // 1005 is returned at once, without waiting for that fetch.
        if (TextUtils.isEmpty(md5ByType)) {
            YiKeJSLog.INSTANCE.getLogDown().e(TAG, "没查询到下载的接口数据，尝试重新拉取并下载");
            fetch();
            return new CallbackInfo(1005, null, 2, null);
        }
        // With a known md5, the processor decides whether the task for this type is already
        // downloaded.
        return bizTaskProcessor.isTaskDownloaded(str, md5ByType);
    }

    public final String getMd5ByType(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 52504, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return bizTaskProcessor.getMd5ByType(str);
    }

    public final void cancelAiDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only forwards to the processor; the in-flight flag and the receiver are left as they
        // are.
        bizTaskProcessor.cancelAi();
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;


        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


        public final HttpFetch getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52506, new Class[0], HttpFetch.class);
            if (!proxy.isSupported) {
                return HttpFetch.instanceDelegate.getValue();
            }
            return (HttpFetch) proxy.result;
        }
    }
}

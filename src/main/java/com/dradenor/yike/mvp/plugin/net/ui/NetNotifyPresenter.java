/*
 * Turns callbacks from a NetCheckerImpl into on-screen feedback: quality reports drive the
 * NetNotifyView loading overlay, and connectivity changes schedule or cancel a NoWifiDialog. Every
 * quality report and network change is also forwarded to the optional VideoReportCallBack.
 * Construct it, optionally set the callback, then call startChecker; release tears down the
 * dialog, view and checker.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;
import android.os.Handler;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.syronix.airclass.live.stat.LiveStatHelper;
import com.syronix.common.logger.Logger;
import com.syronix.player.net.quality.NetQualityInfo;
import com.dradenor.yike.mvp.plugin.net.checker.INetCallback;
import com.dradenor.yike.mvp.plugin.net.checker.NetCheckerImpl;
import com.dradenor.yike.mvp.plugin.net.input.NetInfo;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;

public class NetNotifyPresenter implements INetCallback {

    private static final Logger Log = new Logger("net_checker", true);
    private static final String TAG = "presenter";
    /**
     * Count of consecutive poor-quality reports; reset by any level 0 to 2 report and by
     * pauseStreamCheck.
     */
    private int netPoorTime = 0;
    private Activity activity;
    private NetInfo netInfo;
    private NoWifiDialog dialogHelper;
    private NetRequest request;
    private NetCheckerImpl netChecker;
    private NetNotifyView mLoadingView;
    private VideoReportCallBack callBack;
    /**
     * Milliseconds before the disconnect dialog appears; a reconnect within this window cancels
     * it.
     */
    private final int SHOW_NET_DISCONNECT_DIALOG_DELAY = 5000;
    /**
     * Created on the first disconnect with the calling thread's Looper, so that call must run on a
     * Looper thread.
     */
    private Handler mHandler;


    public NetNotifyPresenter(NetRequest request, NetInfo netInfo) {

        this.netInfo = netInfo;
        this.activity = netInfo.activity;
        this.request = request;
        netChecker = new NetCheckerImpl(request, netInfo.activity);
        mLoadingView = new NetNotifyView(netInfo.activity, netInfo.showPoorNetTime);
        dialogHelper = getNoWifiDia();
    }


    /**
     * The request may supply its own dialog; otherwise a plain NoWifiDialog is used.
     */
    private NoWifiDialog getNoWifiDia() {
        if (request != null) {
            return request.generateDia();
        }
        return new NoWifiDialog();
    }


    public void startChecker() {
        // Stream polling starts only when the request asks for it, but the callback is registered
        // either way so network changes still arrive.
        if ( request != null && request.needCheckStreamQuality() ) {
            netChecker.startChecker();
        }
        netChecker.setCallback(this);
        handleNetDisconnectDialog();
    }

    public void stopChecker() {
        // Only detaches the callback; the checker itself is released only in release.
        netChecker.setCallback(null);
    }

    public void pauseStreamCheck() {
        if (netChecker != null) {
            netChecker.pauseCheckStream();
        }
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }
        netPoorTime = 0;
    }

    private final Runnable netDisconnectDialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialogHelper != null) {
                dialogHelper.showDialog(activity, request);
            }
        }
    };


    //网络质量通知
    @Override
    public void qualityNotify(NetQualityInfo info) {

        //loading
        if (info != null) {
            // Levels 0 to 2 hide the overlay; levels other than 0 to 3 leave it untouched.
            switch (info.level) {
                case 0:
                case 1:
                case 2:
                    if (mLoadingView != null) {
                        mLoadingView.hideLoading();
                    }
                    netPoorTime = 0;
                    break;
                case 3:
                    // With getPoorNetCount() of 2, the first two level-3 reports only raise the
                    // counter (0, then 1), and the third, seeing 2, shows the overlay.
                    if (netPoorTime >= netInfo.getPoorNetCount()) {
                        if (mLoadingView != null) {
                            mLoadingView.showLoading(info.rtt);
                        }
                    }
                    netPoorTime ++;
                    LiveStatHelper.LiveStatReporter.report(LiveCommonHelper.getLiveId(), 2, null, "");
                    break;
            }
        }

        // Forwarded even when info is null or its level matched no case.
        if (callBack != null) {
            callBack.onReport(info);
        }
    }

    @Override
    public void onNetChange() {

        if (callBack != null) {
            callBack.onNetChange();
        }

        handleNetDisconnectDialog();

    }


    private void handleNetDisconnectDialog() {
        // While disconnected, each call posts another delayed show; the dialog itself ignores
        // repeats while it is showing.
        if (NetworkUtils.isNetworkConnected()) {
            if (mHandler != null) {
                mHandler.removeCallbacks(netDisconnectDialogRunnable);
            }
            if (mLoadingView != null) {
                mLoadingView.hideLoading();
            }
        } else {
            if (mHandler == null) {
                mHandler = new Handler();
            }
            mHandler.postDelayed(netDisconnectDialogRunnable, SHOW_NET_DISCONNECT_DIALOG_DELAY);
        }
    }

    public void release() {
        Log.e(TAG, "release");
        if (dialogHelper != null) {
            dialogHelper.dismiss();
            dialogHelper = null;
        }

        if (mLoadingView != null) {
            mLoadingView.release();
            mLoadingView = null;
        }

        if (netChecker != null) {
            netChecker.release();
            netChecker = null;
        }
    }

    public void setCallBack(VideoReportCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Shows the dialog at once, skipping the 5-second delay but still subject to the dialog's own
     * checks.
     */
    public void showNetFailDialog() {
        if (dialogHelper != null) {
            dialogHelper.showDialog(activity, request);
        }
    }

}

package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.signal.SignalModel;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;

import org.json.JSONObject;

/**
 * Traces a signal through the room's layers (arrived at a business consumer, consumed, arrived
 * in a courseware container) in the long-connection log, by its code and package id.
 */
public class SignalTraceCollectorAssistant {
    private static final String TAG = "signal-trace";

    private static void trace(String layer, SignalModel model) {
        if (model != null) {
            LcsLogger.log(TAG, layer + " sign_no=" + model.signNo + " packageId=" + model.packageId + " traceId=" + model.traceId);
        }
    }

    public static void trace2RealBizConsumeContainerArriveLayer(SignalModel model) {
        trace("biz-arrive", model);
    }

    public static void trace2RealBizConsumeContainerConsumeEndLayer(SignalModel model) {
        trace("biz-consume-end", model);
    }

    public static void traceFeOrCocosArrivedConsumed(SignalModel model) {
        trace("container-arrived-consumed", model);
    }

    public static void trace2CocosContainerWrongForTmp(SignalModel model) {
        trace("container-wrong-state", model);
    }

    /** Adds the signal's trace fields to the data a container is given, and returns that data. */
    public static JSONObject appendTraceDot(JSONObject data, SignalModel model) {
        if (data != null && model != null) {
            try {
                data.put("_traceId", model.traceId);
                data.put("_packageId", model.packageId);
                data.put("_signNo", model.signNo);
            } catch (Exception ignored) {
            }
        }
        return data;
    }
}

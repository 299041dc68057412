package com.baidu.homework.livecommon.signal;

import org.json.JSONObject;

/** One room signal as a container takes it: its package, its signal number and its data. */
public class SignalModel {
    public long packageId;
    public int signNo;
    private final JSONObject data;

    public SignalModel(long packageId, int signNo, JSONObject data) {
        this.packageId = packageId;
        this.signNo = signNo;
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }
}

package com.baidu.homework.livecommon.signal;

import org.json.JSONObject;

/**
 * One room signal as the room's parsers and containers take it: its signal number, its package
 * id, its trace id and its content (a JSON text).
 */
public class SignalModel {
    public int signNo;
    public long packageId;
    public String traceId;
    public String content;

    public SignalModel(int signNo, long packageId, String traceId, String content) {
        this.signNo = signNo;
        this.packageId = packageId;
        this.traceId = traceId;
        this.content = content;
    }

    public SignalModel(long packageId, int signNo, JSONObject data) {
        this(signNo, packageId, null, (data == null ? new JSONObject() : data).toString());
    }

    /** The content as JSON; empty when it is no JSON object. */
    public JSONObject getData() {
        try {
            return new JSONObject(content);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

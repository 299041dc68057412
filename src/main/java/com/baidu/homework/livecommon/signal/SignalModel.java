package com.baidu.homework.livecommon.signal;

import org.json.JSONObject;

/** One long-connection signal as the room's parsers and containers get it: its code, id and text. */
public class SignalModel {
    public int signNo;
    public long packageId;
    public String traceId;
    /** The signal's own content, a JSON text. */
    public String content;

    public SignalModel(int signNo, long packageId, String traceId, String content) {
        this.signNo = signNo;
        this.packageId = packageId;
        this.traceId = traceId;
        this.content = content;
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

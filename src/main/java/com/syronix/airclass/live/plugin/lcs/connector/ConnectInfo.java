/*
 * Holds the identifiers of a live-room connection and turns them, together with free-form extra
 * parameters, into the JSON object used when connecting. Callers fill the public fields,
 * optionally merge extras with addParams, and then call toJson or toJsonString. The first toJson
 * result is cached and returned on every later call, so fields or extras set afterwards are not
 * reflected.
 */
package com.syronix.airclass.live.plugin.lcs.connector;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long courseId;
    public long classId;
    public long roomId;
    public long liveRoomId;
    public int role;
    public int multiMic;
    public long lessonId;
    public long groupId;
    public long assistantUid;
    /**
     * Extras are written into the JSON before the fixed fields, so an extra whose key matches a
     * fixed key is overwritten.
     */
    public Map<String, Object> extraParams = new HashMap<>(1);

    private JSONObject cachedJson = null;

    public ConnectInfo() {
    }

    public ConnectInfo addParams(Map<String, Object> extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false, 20072, new Class[]{Map.class}, ConnectInfo.class);
        if (result.isSupported) {
            return (ConnectInfo) result.result;
        }

        // A null or empty map is ignored, and a key already present takes the newer value. Returns
        // this so calls can be chained.
        if (extras != null && !extras.isEmpty()) {
            this.extraParams.putAll(extras);
        }

        return this;
    }

    public JSONObject toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20073, new Class[0], JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Returns the same object each time, so a caller that modifies the returned JSONObject
        // changes what every later caller receives.
        if (this.cachedJson != null) {
            return this.cachedJson;
        } else {
            JSONObject json = new JSONObject();

            try {
                if (!this.extraParams.isEmpty()) {
                    Iterator<Map.Entry<String, Object>> iterator = this.extraParams.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        json.put(entry.getKey(), entry.getValue());
                    }
                }

                // The fixed fields come after the extras, so they take precedence: with extras
                // {"role": 5} and role = 1, the output has "role": 1.
                json.put("courseid", this.courseId);
                json.put("lessonid", this.lessonId);
                json.put("classid", this.classId);
                json.put("groupId", this.groupId);
                json.put("roomId", this.roomId);
                json.put("liveRoomId", this.liveRoomId);
                json.put("assistantUid", this.assistantUid);
                json.put("role", this.role);
                json.put("multiMic", this.multiMic);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.cachedJson = json;
            return json;
        }
    }

    /**
     * Serializes the cached object from toJson, so the string is also fixed after the first call.
     */
    public String toJsonString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20074, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }else{
            return this.toJson().toString();
        }
    }
}

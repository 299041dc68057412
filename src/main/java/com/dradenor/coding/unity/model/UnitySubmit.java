/*
 * Describes a submit request to the interact proxy endpoint and the response it maps to. Callers
 * get an Input from buildInput. That call sets the routing fields inherited from InputBase and
 * encodes tid and d as a one-item JSON array in answers. getParams then returns the request fields
 * as a map, and toString builds a query string on the host. The outer class holds response fields
 * that Gson binds by their @SerializedName keys. Each method first asks PatchProxy whether a patch
 * supplies the result, and runs its own body only when none does.
 */
package com.dradenor.coding.unity.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnitySubmit implements Serializable {
    @SerializedName("status")
    public int status;

    /**
     * Starts at 0 and keeps that value when the response omits the creditClerk key.
     */
    @SerializedName("creditClerk")
    public int creditClerk = 0;

    /**
     * Request model for the submit call; its fields feed both getParams and toString, so a new
     * field must be added to both.
     */
    public static class Input extends InputBase {
        public static final String URL = "/interactproxy/api/submit";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String answers;
        public long liveRoomId;
        public long interactId;
        public long lessonId;
        public long courseId;
        public int bizType;
        /**
         * Both default to 1, and the constructor sets them to 1 again, so every built Input sends
         * right=1 and unlockStatus=1.
         */
        public int right = 1;
        public int unlockStatus = 1;

        /**
         * Builds a new HashMap on each call, autoboxing the numeric fields. For example, with tid
         * 5 and d 30, answers is the text [{"tid":5,"duration":30,"isCorrect":1}].
         */
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32201, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                Map<String, Object> params = new HashMap();
                params.put("liveRoomId", this.liveRoomId);
                params.put("interactId", this.interactId);
                params.put("lessonId", this.lessonId);
                params.put("courseId", this.courseId);
                params.put("bizType", this.bizType);
                params.put("right", this.right);
                params.put("unlockStatus", this.unlockStatus);
                params.put("answers", this.answers);
                return params;
            }
        }

        /**
         * Private, so instances come only from buildInput. tid and d are not kept as fields; they
         * survive only inside the answers JSON.
         */
        private Input(long liveRoomId, long interactId, long lessonId, long courseId, int bizType, long tid, long d) {
            // These InputBase fields tie the request to UnitySubmit as the response type and to
            // the submit path. toString later passes __pid to HostConfig.getHost.
            this.__aClass = UnitySubmit.class;
            this.__url = "/interactproxy/api/submit";
            this.__pid = "";
            this.__method = 1;
            this.right = 1;
            this.unlockStatus = 1;
            this.liveRoomId = liveRoomId;
            this.interactId = interactId;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.bizType = bizType;
            this.right = 1;
            this.unlockStatus = 1;


            // The array always holds one answer object, and isCorrect is fixed at 1 whatever tid
            // and d are.
            JSONArray arr = new JSONArray();
            JSONObject jo = new JSONObject();
            try {
                jo.put("tid", tid);
                jo.put("duration", d);
                jo.put("isCorrect", 1);
                arr.put(jo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.answers = arr.toString();
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32202, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                // Joins the host, the path and the same fields as getParams in a different order.
                // answers is appended as its raw JSON text.
                String paramBuilder = HostConfig.getHost(this.__pid) + "/interactproxy/api/submit?&liveRoomId=" + this.liveRoomId + "&interactId=" + this.interactId + "&right=" + this.right + "&unlockStatus=" + this.unlockStatus + "&answers=" + this.answers + "&lessonId=" + this.lessonId + "&courseId=" + this.courseId + "&bizType=" + this.bizType;
                return paramBuilder;
            }
        }

        /**
         * Static factory. The patch check boxes all seven arguments first, and the private
         * constructor runs only when no patch handles the call.
         */
        public static Input buildInput(long liveRoomId, long interactId, long lessonId, long courseId, int bizType, long tid, long d) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(liveRoomId), new Long(interactId), new Long(lessonId), new Long(courseId), new Integer(bizType), new Long(tid), new Long(d)}, (Object)null, changeQuickRedirect, true, 32203, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            return result.isSupported ? (Input) result.result : new Input(liveRoomId, interactId, lessonId, courseId, bizType, tid, d);
        }
    }
}

/*
 * Carries one sign-in submission to /liveui/student/signin/submitdata: course, lesson and
 * live-room ids, policy, signinType and img travel in one Input. The outer class holds a detail
 * list that starts empty. buildInput creates the Input, getParams returns the six values as a map,
 * and toString writes them as a URL on HostConfig.getHost() without a __pid argument. Each method
 * defers to PatchProxy when a loaded patch supports it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Signin_submit implements Serializable {

    /**
     * Starts as an empty ArrayList, so code that reads it gets an empty list, not null, when
     * nothing has assigned it.
     */
    public List<Object> detail = new ArrayList<Object>();

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it; while it is null, each method runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 课程id
         */
        public long courseId;
        /**
         * 课节id
         */
        public long lessonId;
        /**
         * 直播间id
         */
        public long liveRoomId;
        public String policy;
        public long signinType;
        /**
         * 照片
         */
        public String img;

        private Input(long courseId, long lessonId, long liveRoomId, String policy, long signinType, String img) {
            __aClass = Signin_submit.class;
            __url = "/liveui/student/signin/submitdata";
            // No __pid is set here, and toString calls the no-argument HostConfig.getHost(), so no
            // __pid value affects the printed host.
            __method = 1;

            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.policy = policy;
            this.signinType = signinType;
            this.img = img;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7571, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            // The three ids and signinType are autoboxed to Long; policy and img go in as they
            // are, null included.
            params.put("courseId", this.courseId);
            params.put("lessonId", this.lessonId);
            params.put("liveRoomId", this.liveRoomId);
            params.put("policy", this.policy);
            params.put("signinType", this.signinType);
            params.put("img", this.img);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7572, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Only policy and img pass through StringUtils.toQueryValue; the longs are appended as
            // digits, so ids 1, 2, 3 start the query with ?&courseId=1&lessonId=2&liveRoomId=3.
            return HostConfig.getHost() + "/liveui/student/signin/submitdata?&courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId + "&policy=" + StringUtils.toQueryValue(policy) + "&signinType=" + signinType + "&img=" + StringUtils.toQueryValue(img);
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String policy, long signinType, String img) {
            // The four longs are boxed with new Long, and the Class array mirrors the signature,
            // long, long, long, String, long, String, in the same order.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId), policy, new Long(signinType), img}, null, changeQuickRedirect, true, 7573, new Class[]{long.class, long.class, long.class, String.class, long.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(courseId, lessonId, liveRoomId, policy, signinType, img);
        }

    }

}

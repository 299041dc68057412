/*
 * Describes the request that submits a chat message and the shape of the server's reply. Callers
 * create an Input through buildInput, which also sets the result class, the relative URL and a
 * method code on the InputBase fields. getParams hands the ten string fields to the request layer
 * as a map, and toString renders the same fields as a full URL under the live host. The reply is
 * read into Data, whose fields start at zero or empty.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Xssubmitmessage implements Serializable {
    /**
     * Created eagerly, so a fresh instance has a non-null data object before any response fills
     * it.
     */
    public Data data = new Data();

    public static class Input extends InputBase {
        /**
         * The constructor stores this relative path in __url, and toString puts
         * LiveCommonHelper.getHost() in front of it.
         */
        public static final String URL = "/chat/ajax/xssubmitmessage";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String courseId;
        public String lessonId;
        public String utype;
        public String type;
        public String content;
        public String classId;
        public String touid;
        public String contentColor;
        public String classIds;
        public String stuExaData;

        @Override
        public Map<String, Object> getParams() {
            // A Robust hot patch can replace the map; only when none answers is the map built
            // below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                    46883, new Class[0], Map.class);

            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // Every key is put even when its field is null, so the map always has ten entries;
                // HashMap allows the null values.
                Map<String, Object> map = new HashMap<>();
                map.put("courseId", this.courseId);
                map.put("lessonId", this.lessonId);
                map.put("utype", this.utype);
                map.put("type", this.type);
                map.put("content", this.content);
                map.put("classId", this.classId);
                map.put("touid", this.touid);
                map.put("contentColor", this.contentColor);
                map.put("classIds", this.classIds);
                map.put("stuExaData", this.stuExaData);
                return map;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46884, new Class[0], String.class);
            // Lists the same ten keys, in the same order as getParams, and passes each value
            // through StringUtils.toQueryValue before joining it.
            return result.isSupported ? (String) result.result : LiveCommonHelper.getHost() + "/chat/ajax/xssubmitmessage?&courseId=" +
                    StringUtils.toQueryValue(this.courseId) + "&lessonId=" + StringUtils.toQueryValue(this.lessonId) +
                    "&utype=" + StringUtils.toQueryValue(this.utype) +
                    "&type=" + StringUtils.toQueryValue(this.type) +
                    "&content=" + StringUtils.toQueryValue(this.content) +
                    "&classId=" + StringUtils.toQueryValue(this.classId) +
                    "&touid=" + StringUtils.toQueryValue(this.touid) +
                    "&contentColor=" + StringUtils.toQueryValue(this.contentColor) +
                    "&classIds=" + StringUtils.toQueryValue(this.classIds) +
                    "&stuExaData=" + StringUtils.toQueryValue(this.stuExaData);
        }

        /**
         * Private, so instances come only from buildInput. It also fills the InputBase fields that
         * make Xssubmitmessage the result type and URL the path.
         */
        private Input(String courseId, String lessonId, String utype, String type, String content, String classId, String touid, String contentColor, String classIds, String stuExaData) {
            this.__aClass = Xssubmitmessage.class;
            this.__url = URL;
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.utype = utype;
            this.type = type;
            this.content = content;
            this.classId = classId;
            this.touid = touid;
            this.contentColor = contentColor;
            this.classIds = classIds;
            this.stuExaData = stuExaData;
        }

        public static Input buildInput(String courseId, String lessonId, String utype, String type, String content, String classId, String touid, String contentColor, String classIds, String stuExaData) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId, utype, type, content, classId, touid, contentColor, classIds, stuExaData}, null,
                    changeQuickRedirect, true, 46885, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Input.class);

            // Without a patch, the ten arguments map one to one, in order, onto the private
            // constructor. All of them are Strings, so swapping two still compiles.
            return result.isSupported ? (Input) result.result : new Input(courseId, lessonId, utype, type, content, classId, touid, contentColor, classIds, stuExaData);
        }
    }

    /**
     * Reply payload. Ids, times and type codes are longs that default to 0, and the text fields
     * default to empty.
     */
    public static class Data implements Serializable {
        public long status = 0L;
        public long id = 0L;
        public String uname = "";
        public long uid = 0L;
        public long touid = 0L;
        public String content = "";
        public long type = 0L;
        public long createTime = 0L;
        public String avatar = "";
        public long utype = 0L;
    }
}

/*
 * Defines the request that reports popup ids back to the server. Report has no fields and only
 * serves as the response class the request names. ReportRequest takes a bannerIds string in
 * create(), sends it as a parameter through getParams, and also appends it to the URL built in
 * toString.
 */
package com.syronix.airclass.widget.dialog.imp.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 接口上报使用
 */
public class Report implements INoProguard, Serializable {

    public static class ReportRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            // A loaded Robust patch can supply the map, and then the bannerIds entry below is
            // never added.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22073, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A POST sends this map as its body, so bannerIds goes in it too.
            Map<String, Object> getParams = new HashMap<>();
            getParams.put("bannerIds", bannerIds);
            return getParams;
        }

        /**
         * 弹窗id
         */
        public String bannerIds;

        /**
         * This constructor is private, so create() is the only entry point. bannerIds is stored
         * exactly as given, including null.
         */
        private ReportRequest(String bannerIds) {
            this.__aClass = Report.class;
            this.__url = "/literacy/main/popup/report";
            this.__pid = "";
            this.__method = 1;
            this.bannerIds = bannerIds;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22074, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getHost(this.__pid));
            // The query starts with an empty pair. For example, bannerIds "12" gives the host
            // followed by /literacy/main/popup/report?&bannerIds=12, and a null bannerIds appends
            // the text null.
            sb.append("/literacy/main/popup/report?&bannerIds=");
            sb.append(bannerIds);
            return sb.toString();
        }

        public static ReportRequest create(String bannerIds) {
            // The patch hook receives bannerIds, so a patch can build the request from the same
            // input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{bannerIds}, null, changeQuickRedirect, true, 22075, new Class[]{String.class}, ReportRequest.class);
            if (result.isSupported) {
                return (ReportRequest) result.result;
            }
            ReportRequest request = new ReportRequest(bannerIds);
            return request;
        }
    }
}

/*
 * Models the popup fetch. ImpInfo is the response shape and holds one Popup whose fields start at
 * 0 and empty strings, and PopupDialog shows those fields. PopupRequest is the InputBase request
 * that names ImpInfo as its response class. It can only be built through create(), which sets the
 * path and method. Each method first gives a loaded Robust patch the chance to supply the result.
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
 * @Description: 响应
 */
public class ImpInfo implements INoProguard, Serializable {

    /**
     * Starts as an empty Popup, so a newly constructed ImpInfo never holds a null popup.
     */
    public Popup popup = new Popup();

    public static class Popup implements INoProguard, Serializable {

        /**
         * 弹窗id
         */
        public long bannerId = 0L;

        /**
         * 图片链接
         */
        public String bannerImgUrl = "";

        /**
         * 标题
         */
        public String title = "";

        /**
         * 标题内容
         */
        public String titleContent = "";

        /**
         * 按钮文案
         */
        public String btnText = "";

        /**
         * 跳转链接
         */
        public String jumpUrl = "";

        /**
         * 上报链接
         */
        public String reportUrl = "";
    }

    public static class PopupRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, Object> getParams() {
            // If a Robust patch for this method is loaded, its result is returned and the body
            // below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22070, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // The request sends no parameters, so the path alone identifies it.
            Map<String, Object> getParams = new HashMap<>();
            return getParams;
        }

        /**
         * This constructor is private, so create() is the only way to get a request. The popup
         * fetch uses __method 0 with __forceMethod set, while Report.ReportRequest uses 1 and
         * leaves __forceMethod unset.
         */
        private PopupRequest() {
            this.__aClass = ImpInfo.class;
            this.__url = "/literacy/main/popup/get";
            this.__pid = "";
            this.__method = 0;
            this.__forceMethod = true;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22071, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The URL is the host for the empty __pid followed by the path and a bare '?', with
            // nothing after it, which matches the empty params map.
            StringBuilder sb = new StringBuilder();
            sb.append(HostConfig.getHost(this.__pid));
            sb.append("/literacy/main/popup/get?");
            return sb.toString();
        }

        public static ImpInfo.PopupRequest create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22072, new Class[0], ImpInfo.PopupRequest.class);
            if (result.isSupported) {
                return (ImpInfo.PopupRequest) result.result;
            }
            ImpInfo.PopupRequest request = new ImpInfo.PopupRequest();
            return request;
        }
    }
}

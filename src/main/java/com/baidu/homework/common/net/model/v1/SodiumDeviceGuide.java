/*
 * Describes a device guide: the outer class holds deviceIcon and lists of image and video items,
 * and every text field starts as an empty string. The nested Input sends pageType to
 * /sodium/device/guide. buildInput makes the Input, getParams returns pageType in a map, and
 * toString writes the call as a URL on the HostConfig host chosen by __pid. Each method first
 * offers its call to PatchProxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SodiumDeviceGuide implements Serializable {

    public String deviceIcon = "";

    /**
     * Both lists start empty rather than null, so readers can loop over them when nothing has
     * filled them.
     */
    public List<ImageItem> image = new ArrayList<ImageItem>();

    public List<VideoItem> video = new ArrayList<VideoItem>();

    /**
     * Each image item has a text and a url, and both default to empty strings.
     */
    public static class ImageItem implements Serializable {

        public String text = "";

        public String url = "";

    }

    /**
     * Same shape as ImageItem plus a cover string, all defaulting to empty.
     */
    public static class VideoItem implements Serializable {

        public String text = "";

        public String url = "";

        public String cover = "";

    }

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it; while it is null, each method runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public int pageType;

        private Input(int pageType) {
            // __pid is not set in this constructor, so toString uses whatever value InputBase
            // holds.
            __aClass = SodiumDeviceGuide.class;
            __url = "/sodium/device/guide";
            __method = 1;

            this.pageType = pageType;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            // pageType is autoboxed to Integer.
            params.put("pageType", this.pageType);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7578, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // pageType 2 gives the host followed by /sodium/device/guide?&pageType=2.
            return HostConfig.getHost(__pid) + "/sodium/device/guide?&pageType=" + pageType;
        }

        public static Input buildInput(int pageType) {
            // new Integer boxes pageType for the argument array, and int.class matches the
            // parameter type.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageType)}, null, changeQuickRedirect, true, 7579, new Class[]{int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(pageType);
        }

    }

}

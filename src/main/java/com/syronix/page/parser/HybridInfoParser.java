package com.syronix.page.parser;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Reads the web page to show from a page link: either a router link carrying the page address in
 * its "url" parameter, or the page address itself.
 */
public final class HybridInfoParser {

    /** What a web page fragment shows, and how its web view was made. */
    public static class HybridInfo implements Serializable {
        public String url = "";
        public int webViewType;
    }

    private HybridInfoParser() {
    }

    public static HybridInfo parse(String uri) {
        HybridInfo info = new HybridInfo();
        if (TextUtils.isEmpty(uri)) {
            return info;
        }
        Uri parsed = Uri.parse(uri);
        String url = parsed.isHierarchical() ? parsed.getQueryParameter("url") : null;
        info.url = TextUtils.isEmpty(url) ? uri : url;
        return info;
    }
}

/*
 * Request and response shapes for fetching an upload bucket. Input sends the bucket name to the
 * bucket endpoint and names InputBucket as the class the answer is read into. Data holds the
 * returned PUT address, CDN address and token header.
 */
package com.dradenor.yk.js.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** The answer to a bucket request: where to PUT the file, its CDN address and the upload token. */
public class InputBucket {
    public Data data;

    public static class Data {
        public String url;
        public String urlCDN;
        public Header headers;

        public static class Header {
            public String token;
        }

        public static class Input extends InputBase {
            /**
             * Sent both as a request parameter and in toString's query string.
             */
            public String bucket;

            private Input(String bucket) {
                this.__aClass = InputBucket.class;
                this.__url = "/yikejs/upload/bucket";
                this.__method = 0;
                this.bucket = bucket;
            }

            public static Input getInput(String bucket) {
                return new Input(bucket);
            }

            @Override
            public Map<String, Object> getParams() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("bucket", bucket);
                return params;
            }

            @Override
            public String toString() {
                // A null bucket yields an empty query value rather than the text null.
                return HostConfig.getHost(__pid) + __url + "?bucket=" + (bucket == null ? "" : bucket);
            }
        }
    }
}

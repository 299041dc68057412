/*
 * Describes the GET request that looks up one replay video by its string id, and the answer
 * holding its name, size and play list address.
 */
package com.baidu.homework.common.net.model.v1;

import android.net.Uri;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A replay video: its name, size and the address of its play list. */
public class Playbackvideo implements Serializable {
    public String videoId = "";
    public String videoName = "";
    public String playUrl = "";
    public long fileSize;

    public static class Input extends InputBase {
        public String videoId;

        private Input(String videoId) {
            __aClass = Playbackvideo.class;
            __url = "/playback/video";
            __method = 0;
            this.videoId = videoId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("videoId", videoId);
            return params;
        }

        @Override
        public String toString() {
            // Only the URL form is escaped; the map keeps the raw id, so an id "a b" shows as
            // a%20b in the URL but stays "a b" in getParams.
            return HostConfig.getHost(__pid) + "/playback/video?&videoId=" + Uri.encode(videoId);
        }

        public static Input buildInput(String videoId) {
            return new Input(videoId);
        }
    }
}

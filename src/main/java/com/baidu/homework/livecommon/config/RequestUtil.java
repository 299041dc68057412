/*
 * Requests the live config for a course, lesson and room id and, on success, passes its
 * closeWebViewFile flag to H5PluginUtil; nothing else in the answer is used.
 */
package com.baidu.homework.livecommon.config;

import android.content.Context;

import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Liveconfig;
import com.syronix.plugin.H5PluginUtil;

/** Fetches a lesson's room switches and hands them to the parts that follow them. */
public class RequestUtil {
    public static void requestConfig(Context context, long courseId, long lessonId, long liveRoomId) {
        // The flag changes only in onResponse, so a failed request leaves it as it was.
        NetworkClient.request(context, Liveconfig.Input.buildInput(courseId, lessonId, liveRoomId),
                new NetworkClient.SuccessListener<Liveconfig>() {
                    @Override
                    public void onResponse(Liveconfig config) {
                        // Only the value 1 turns the flag on; any other number turns it off.
                        H5PluginUtil.setCloseWebViewFile(config.closeWebViewFile == 1);
                    }
                }, null);
    }
}

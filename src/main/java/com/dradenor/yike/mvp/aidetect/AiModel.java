package com.dradenor.yike.mvp.aidetect;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.AiConcernSubmit;
import com.baidu.homework.livecommon.util.GsonUtil;

import java.util.Arrays;

/** Tells the room's attention (AI) service of the student's states in a lesson. */
public class AiModel {
    /** The states as the service reads them: a JSON array of {type, value}. */
    public static String generateSubmitContent(AiConcernSubmit.Action... actions) {
        return GsonUtil.getGson().toJson(Arrays.asList(actions));
    }

    public static void submitUserStatus(long courseId, long lessonId, long liveRoomId, String content) {
        NetworkClient.request(ContextHolder.getContext(),
                AiConcernSubmit.Input.buildInput(courseId, lessonId, liveRoomId, content), null, null);
    }
}

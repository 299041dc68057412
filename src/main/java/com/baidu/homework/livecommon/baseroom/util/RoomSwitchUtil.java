package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.data.config.SwitchConfigValue;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** A lesson's room switches, read from its cached initroom answer. */
public class RoomSwitchUtil {
    private static final Gson GSON = new Gson();

    /** The switch's status; 0 when the lesson has no such switch. */
    public static int getIntValue(long courseId, long lessonId, String key) {
        SwitchConfigValue<Object> value = getConfigValue(courseId, lessonId, key, Object.class);
        return value == null ? 0 : value.status;
    }

    /** The switch with its value read as valueType; null when the lesson has no such switch. */
    public static <T> SwitchConfigValue<T> getConfigValue(long courseId, long lessonId, String key, Type valueType) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        String json = initroom == null ? null : initroom.switchConfig.get(key);
        if (json == null) return null;
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(SwitchConfigValue.class, valueType).getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}

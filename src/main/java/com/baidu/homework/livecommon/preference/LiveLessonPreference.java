package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Preference keys of the lesson room with their defaults. */
public enum LiveLessonPreference implements PreferenceUtils.DefaultValueInterface {
    /** the quiz-answer tip on the control bar was shown */
    KEY_LIVE_TEST_ANSWER_LOOK_TIPS(false),
    /** the student's last choice of the room's eye protection */
    KEY_LIVE_EYE_PROTECT_OPEN(false);

    private final Object defaultValue;

    LiveLessonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}

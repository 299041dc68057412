package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import java.util.HashMap;

/** Opens a mixed-screen lesson's live room. */
public interface ILiveService {
    void a(Activity activity, long courseId, long lessonId, HashMap<String, Object> extras);
}

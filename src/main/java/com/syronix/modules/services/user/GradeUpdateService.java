package com.syronix.modules.services.user;

import android.content.Context;

/**
 * Sends the signed-in user's new grade to the backend.
 */
public interface GradeUpdateService {
    void updateGrade(Context context, int gradeId, GradeUpdateCallback callback);

    interface GradeUpdateCallback {
        void onSuccess();

        void onError();
    }
}

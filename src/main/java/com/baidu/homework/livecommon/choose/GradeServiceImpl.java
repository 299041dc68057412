/*
 * Implements both grade services. updateGrade sends the grade id to the backend and reports the
 * outcome through the callback. The two setters write the id and the text into the preferences
 * file that LiveGradeHelper reads. The network update and the local writes are separate, so a
 * caller that wants both must make both calls.
 */
package com.baidu.homework.livecommon.choose;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.syronix.modules.services.user.GradePreferenceService;
import com.syronix.modules.services.user.GradeUpdateService;

/**
 * Sends the grade to the backend and keeps it on this device (read back by LiveGradeHelper).
 */
public class GradeServiceImpl implements GradeUpdateService, GradePreferenceService {

    @Override
    public void updateGrade(Context context, int gradeId, GradeUpdateCallback callback) {
        // The response body is never read; the callback learns only which of the two listeners
        // fired.
        NetworkClient.request(context, UserGradeUpdate.Input.buildInput(gradeId),
                new NetworkClient.SuccessListener<UserGradeUpdate>() {
                    @Override
                    public void onResponse(UserGradeUpdate response) {
                        callback.onSuccess();
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        callback.onError();
                    }
                });
    }

    @Override
    public void setGradeId(int gradeId) {
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a getGradeId call right after returns the new id.
        LiveGradeHelper.prefs().edit().putInt(LiveGradeHelper.KEY_GRADE_ID, gradeId).apply();
    }

    @Override
    public void setGradeText(String gradeText) {
        LiveGradeHelper.prefs().edit().putString(LiveGradeHelper.KEY_GRADE_TEXT, gradeText).apply();
    }
}

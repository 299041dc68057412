/*
 * Shows one step page whose button submits the sign-in for the course and lesson read from the
 * launch intent. On success MixPageDispatcher opens the next entry step with the same download
 * data. A failure only shows a toast and leaves the user here to tap again.
 */
package com.dradenor.yike.mvp.plugin.signin;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Signin_submit;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.syronix.airclass.R;

/** The entry's sign-in step: the student signs in to the lesson's room, then the entry goes on. */
public class SignInActivity extends EntryLiveProcessActivity {
    private DownData downData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lr_enter_step, true);
        // signIn reads downData on each tap, so it must be set here before the button can be used.
        downData = DownData.convertDownFromIntent(getIntent());
        ((TextView) findViewById(R.id.lr_enter_step_text)).setText("上课签到");
        TextView button = findViewById(R.id.lr_enter_step_button);
        button.setText("签到");
        button.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The room id is derived from the course and lesson ids, not read from the intent.
        long liveRoomId = RoomData.getLiveRoomId(downData.courseId, downData.lessonId);
        NetworkClient.request(this, Signin_submit.Input.buildInput(downData.courseId, downData.lessonId, liveRoomId, "", 0, ""),
                new NetworkClient.SuccessListener<Signin_submit>() {
                    @Override
                    public void onResponse(Signin_submit response) {
                        // Nothing here finishes this activity; it is only handed to the dispatcher
                        // with the ids, the room download list and the entry source.
                        MixPageDispatcher.getInstance().signInPageNextGo(SignInActivity.this, downData.courseId,
                                downData.lessonId, downData.roomDownInfoList, downData.from);
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        ToastUtils2.showToast("签到失败，请重试");
                    }
                });
    }
}

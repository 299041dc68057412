/*
 * Inflates the permission check layout into this vertical, centred LinearLayout and keeps its
 * camera and microphone status texts and open buttons. The presenter pushes each state through
 * setCameraStatus and setAudioStatus, and setOnOpenListener routes the two buttons' taps back to
 * it.
 */
package com.dradenor.yike.mvp.plugin.permission.check;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syronix.airclass.R;

/** The permission page's view: the camera's and microphone's states, each with its open button while off. */
public class PermissionCheckView extends LinearLayout {
    public interface OnOpenListener {
        void openCamera();

        void openMic();
    }

    private final TextView cameraStatus;
    private final TextView micStatus;
    private final View cameraOpen;
    private final View micOpen;

    public PermissionCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.lr_enter_permission_check_view, this, true);
        cameraStatus = findViewById(R.id.lr_enter_permission_camera_status);
        micStatus = findViewById(R.id.lr_enter_permission_mic_status);
        cameraOpen = findViewById(R.id.lr_enter_permission_camera_open);
        micOpen = findViewById(R.id.lr_enter_permission_mic_open);
    }

    /**
     * Must be called with a non-null listener; before it the buttons do nothing, and a null
     * listener would throw on tap.
     */
    public void setOnOpenListener(OnOpenListener listener) {
        cameraOpen.setOnClickListener(v -> listener.openCamera());
        micOpen.setOnClickListener(v -> listener.openMic());
    }

    /** status: 1 granted, 0 not */
    public void setCameraStatus(int status) {
        cameraStatus.setText(status == 1 ? "摄像头：已开启" : "摄像头：未开启");
        // Any status other than 1, not only 0, shows the not-open text and keeps the open button
        // visible.
        cameraOpen.setVisibility(status == 1 ? GONE : VISIBLE);
    }

    public void setAudioStatus(int status) {
        micStatus.setText(status == 1 ? "麦克风：已开启" : "麦克风：未开启");
        micOpen.setVisibility(status == 1 ? GONE : VISIBLE);
    }
}

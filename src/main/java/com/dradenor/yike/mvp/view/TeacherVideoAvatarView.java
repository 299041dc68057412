package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.syronix.airclass.R;

/**
 * The teacher's video avatar: while the teacher's branch (口播) card is open, a cover lies over
 * the teacher's video.
 */
public class TeacherVideoAvatarView extends BaseVideoAvatarView {
    /** The avatar's view states. */
    public enum TeacherType {
        DEFAULT_VIEW, LOADING_VIEW, MAIN_VIEW, ERROR_VIEW, NO_PERMISSION_VIEW
    }

    private final View branchCover;
    /** The user shown; the own user's once updateOwnDefaultView has run. */
    public long uid;
    public TeacherType currentType = TeacherType.DEFAULT_VIEW;
    private SurfaceView surfaceView;
    private final TextView statusText;
    private final TextView answerText;
    private OnClickListener cameraClickListener;

    public TeacherVideoAvatarView(Context context) {
        this(context, null);
    }

    public TeacherVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        branchCover = new View(context);
        branchCover.setBackgroundColor(Color.DKGRAY);
        branchCover.setVisibility(View.GONE);
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextColor(Color.WHITE);
        statusText.setBackgroundColor(Color.DKGRAY);
        statusText.setVisibility(View.GONE);
        addView(statusText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        answerText = new TextView(context);
        answerText.setTextColor(Color.WHITE);
        answerText.setVisibility(View.GONE);
        addView(answerText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Shows one of the view states: the camera surface in MAIN_VIEW, a message over it in the others. */
    public void changeStatus(TeacherType type) {
        currentType = type;
        if (surfaceView != null) {
            surfaceView.setVisibility(type == TeacherType.MAIN_VIEW ? View.VISIBLE : View.GONE);
        }
        int text = type == TeacherType.LOADING_VIEW ? R.string.lr_preview_loading
                : type == TeacherType.ERROR_VIEW ? R.string.lr_preview_error
                : type == TeacherType.NO_PERMISSION_VIEW ? R.string.lr_preview_no_permission : 0;
        statusText.setText(text == 0 ? "" : getContext().getString(text));
        statusText.setVisibility(type == TeacherType.MAIN_VIEW ? View.GONE : View.VISIBLE);
        statusText.setOnClickListener(type == TeacherType.NO_PERMISSION_VIEW ? cameraClickListener : null);
    }

    /** The default view of the own user. */
    public void updateOwnDefaultView(UserStatusManager.UserItem ownUserInfo) {
        if (ownUserInfo != null) {
            uid = ownUserInfo.uid;
        }
    }

    /** A tap on the no-permission view asks for the camera; null drops it. */
    public void setCameraClickListener(OnClickListener listener) {
        cameraClickListener = listener;
        if (currentType == TeacherType.NO_PERMISSION_VIEW) {
            statusText.setOnClickListener(listener);
        }
    }

    /** Puts the camera surface under the state views; a null surface is ignored. */
    public void addSurfaceView(SurfaceView surface) {
        if (surface == null || surface == surfaceView) {
            return;
        }
        removeSurfaceView();
        surfaceView = surface;
        if (surface.getParent() instanceof ViewGroup) {
            ((ViewGroup) surface.getParent()).removeView(surface);
        }
        surface.setVisibility(currentType == TeacherType.MAIN_VIEW ? View.VISIBLE : View.GONE);
        addView(surface, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeSurfaceView() {
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
    }

    /** Whether a camera surface is in the avatar. */
    public boolean isShowing() {
        return surfaceView != null;
    }

    /** Drops the surface and the answer mark. */
    public void release() {
        removeSurfaceView();
        resetAnswerAnimatorStatus();
    }

    public void showAnswerNoFinishAnimator(boolean isAutoQuit) {
        showAnswer(R.string.lr_preview_answer_no_finish);
    }

    public void showAnswerFinishAnimator() {
        showAnswer(R.string.lr_preview_answer_finish);
    }

    public void showQuitAnswerAnimator() {
        resetAnswerAnimatorStatus();
    }

    public void resetAnswerAnimatorStatus() {
        answerText.setVisibility(View.GONE);
    }

    private void showAnswer(int text) {
        answerText.setText(text);
        answerText.setVisibility(View.VISIBLE);
    }

    /** Puts the branch cover in the avatar, hidden. */
    public void attachViewToParent() {
        if (branchCover.getParent() == null) {
            addView(branchCover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showBranchView() {
        attachViewToParent();
        branchCover.setVisibility(View.VISIBLE);
    }

    public void hideBranchViewsFromParent() {
        branchCover.setVisibility(View.GONE);
    }

    public void detachBranchViewsFromParent() {
        removeView(branchCover);
    }
}

package com.dradenor.yike.mvp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The teacher's video avatar: while the teacher's branch (口播) card is open, a cover lies over
 * the teacher's video.
 */
public class TeacherVideoAvatarView extends BaseVideoAvatarView {
    private final View branchCover;

    public TeacherVideoAvatarView(Context context) {
        this(context, null);
    }

    public TeacherVideoAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        branchCover = new View(context);
        branchCover.setBackgroundColor(Color.DKGRAY);
        branchCover.setVisibility(View.GONE);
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

package com.baidu.homework.activity.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieDrawable;
import com.syronix.airclass.R;
import com.syronix.widget.SecureLottieAnimationView;

/**
 * The icon of one home tab. Its first child is the icon image, whose level-list drawable holds one
 * icon per tab position and, at level {@link #LEVEL_GO_TOP}, the "back to top" icon of tab 0. A
 * Lottie animation can replace the icon as a hint.
 */
public class LottieRelativeLayout extends RelativeLayout {
    private static final int LEVEL_GO_TOP = 3;
    private static final int SLIDE_STATUS_GO_TOP = 2;

    private ImageView iconView;
    private SecureLottieAnimationView hintView;
    private int position;

    public LottieRelativeLayout(Context context) {
        super(context);
    }

    public LottieRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = (ImageView) getChildAt(0);
    }

    public void setPosition(int position, boolean pad) {
        this.position = position;
        iconView.setImageLevel(position);
    }

    /** Shows or hides the looping hint animation in place of the icon. */
    public void showTabLottie(boolean show) {
        if (show) {
            if (hintView == null) {
                hintView = new SecureLottieAnimationView(getContext());
                hintView.setAnimation(R.raw.index_tab_hint);
                hintView.setRepeatCount(LottieDrawable.INFINITE);
                addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            hintView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.INVISIBLE);
            hintView.playAnimation();
        } else if (hintView != null) {
            hintView.cancelAnimation();
            hintView.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /** The tab was just chosen: the hint ends and, when animate is set, the icon pops. */
    public void showTabAnim(boolean animate, int index) {
        showTabLottie(false);
        if (animate) {
            iconView.setScaleX(0.7f);
            iconView.setScaleY(0.7f);
            iconView.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    /** Slide status 2 turns the icon into "back to top"; any other restores the tab's own icon. */
    public void restoreIconSlideStatus(int slideStatus) {
        iconView.setImageLevel(slideStatus == SLIDE_STATUS_GO_TOP ? LEVEL_GO_TOP : position);
    }
}

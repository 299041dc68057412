/*
 * Shows the end-of-class dialog for an AI lesson over the activity's content view. finishClass
 * sends the last-frame report, then stops if an answer is in progress or the activity is gone.
 * When the lesson's enter-room data has a positive jump type, it asks the server through
 * WriteJumpNext whether to jump onward before calling startShow; otherwise it calls startShow
 * directly. startShow inflates the dialog if needed, wires its buttons, optionally runs a
 * countdown to the next route, attaches the view and plays the intro then loop animations. release
 * detaches everything, stops the countdown and advances showRequestId so pending replies are
 * discarded.
 */
package com.dradenor.course_ai.service.finish;

import android.animation.Animator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.WriteJumpNext;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.AiEnterRoomData;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiEnterRoomDataManager;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.net.LiveNetRequest;
import com.baidu.homework.router.RouterUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.course_ai.model.AiLastFrame;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.lib_teaching_course_ai.R;

public class FinishClassServiceImpl extends AbsComponentService implements IFinishClassService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Course, lesson and room ids used for the last-frame report and the enter-room data lookups;
     * finishClass and startShow dereference it without a null check.
     */
    FinishClassInput input = null;
    /**
     * Set by startShow, read by startJump and cleared by release.
     */
    private Activity activity;
    /**
     * The android.R.id.content group the dialog was added to; release removes mRootView only while
     * it is still a child of this group.
     */
    private ViewGroup contentContainer;
    private View closeBtn;
    private SecureLottieAnimationView lavInBg;
    private SecureLottieAnimationView lavLoopBg;
    private View mAnimViewContainer;
    private View otherViewContainer;
    private View reviewClassBtn;
    private TextView exitBtn;
    /**
     * Inflated dialog view; release sets it to null, so the next startShow inflates it and wires
     * the buttons anew.
     */
    private View mRootView;
    private final OnFinishListener listener;
    /**
     * True from the end of startShow until release.
     */
    private boolean isShowing = false;
    /**
     * Route followed by startJump; only a WriteJumpNext reply with status 1 and a non-empty router
     * fills it, otherwise it stays empty.
     */
    private String nextAppRouter = "";
    /**
     * Advanced by release, so a WriteJumpNext reply for an earlier request is ignored.
     */
    private int showRequestId = 0;
    /**
     * Seconds left on the countdown; startShow sets it to 4 and showCountDown decrements before
     * displaying, so the first label reads 3.
     */
    private int countDownTime;
    /**
     * Runs countDownRun on the main thread; startShow and release clear all its callbacks, so at
     * most one countdown chain is pending.
     */
    private Handler countDownHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted again by showCountDown one second at a time, forming a self-rescheduling chain until
     * the count reaches zero.
     */
    private Runnable countDownRun = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33375, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FinishClassServiceImpl.this.showCountDown();
        }
    };

    /**
     * The listener may be null; every use below is null-checked.
     */
    public FinishClassServiceImpl(ControllerProvider provider, FinishClassInput finishClassInput, OnFinishListener onFinishListener) {
        super(provider);
        this.input = finishClassInput;
        this.listener = onFinishListener;
    }

    @Override // com.dradenor.course_ai.service.finish.IFinishClassService
    public void finishClass() {
        final Activity activity;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The last-frame report goes out on every call, before the checks below, with no response
        // listeners attached.
        LiveNetRequest.request(ComponentServiceManager.getInstance().getContext(), AiLastFrame.Input.buildInput(this.input.mLessonId, this.input.liveRoomId, 1), null, null);
        // While an answer is in progress, nothing is shown and the listener is not told.
        if (AiInteractManager.isAnswering()) {
            log.e("finishClass", "正在做题中，不展示结课弹窗");
        } else if ((activity = (Activity) this.controllerProvider.getContext()) == null || activity.isFinishing()) {
            OnFinishListener onFinishListener = this.listener;
            if (onFinishListener != null) {
                onFinishListener.onShowError();
            } else {
                log.e("init", "callback为空！");
            }
            log.e("init", "初始化失败，返回！");
        } else {
            AiEnterRoomData enterRoomData = AiEnterRoomDataManager.INSTANCE.getData(this.input.mCourseId, this.input.mLessonId);
            int jumpType = enterRoomData.getJumpType();
            int jumpSubType = enterRoomData.getJumpSubType();
            // A positive jumpType sends WriteJumpNext with jumpType and jumpSubType; zero or
            // negative skips the network and shows the plain dialog at once.
            if (jumpType > 0) {
                // Snapshot of showRequestId for both callbacks. Example: the snapshot is 2,
                // release moves the field to 3, and a reply then arriving sees 2 != 3 and returns
                // without showing.
                final int requestId = this.showRequestId;
                LiveNetRequest.request(activity, WriteJumpNext.Input.buildInput(this.input.mCourseId, this.input.mLessonId, jumpType, jumpSubType), new NetworkClient.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onResponse(WriteJumpNext writeJumpNext) {
                        if (PatchProxy.proxy(new Object[]{writeJumpNext}, this, changeQuickRedirect, false, 33376, new Class[]{WriteJumpNext.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (requestId != FinishClassServiceImpl.this.showRequestId || activity.isFinishing()) {
                            return;
                        }
                        // A non-empty nextAppRouter and status 1 are both required to turn on the
                        // countdown jump; any other reply shows the dialog without it.
                        if (!TextUtils.isEmpty(writeJumpNext.nextAppRouter) && writeJumpNext.status == 1) {
                            FinishClassServiceImpl.this.nextAppRouter = writeJumpNext.nextAppRouter;
                            FinishClassServiceImpl.this.startShow(activity, true);
                        } else {
                            FinishClassServiceImpl.this.startShow(activity, false);
                        }
                    }

                    @Override // com.baidu.homework.common.net.NetworkClient.SuccessListener
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 33377, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onResponse((WriteJumpNext) response);
                    }
                }, new NetworkClient.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.homework.common.net.NetworkClient.ErrorListener
                    public void onErrorResponse(NetError netError) {
                        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 33378, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (requestId != FinishClassServiceImpl.this.showRequestId || activity.isFinishing()) {
                            return;
                        }
                        // A failed request still shows the dialog, only without the jump
                        // countdown.
                        FinishClassServiceImpl.this.startShow(activity, false);
                    }
                });
            } else {
                startShow(activity, false);
            }
        }
    }

    // Ticks the "next step" countdown once per second and jumps when it reaches zero.
    private void showCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countDownTime--;
        // Trace from startShow: 4 becomes 3 and the label reads "(3)", then 2 and 1 follow one
        // second apart, and the tick that reaches 0 calls startJump about three seconds after the
        // dialog appears, posting nothing further.
        if (this.countDownTime == 0) {
            startJump();
        } else {
            this.exitBtn.setText("下一步(" + this.countDownTime + ")");
            this.countDownHandler.postDelayed(this.countDownRun, 1000L);
        }
    }

    /**
     * Follows nextAppRouter with RouterUtils, then finishes the stored activity; it is reached
     * from the countdown or from the exit button when the jump is enabled.
     */
    private void startJump() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RouterUtils.jump(this.activity, this.nextAppRouter);
        this.activity.finish();
    }

    /**
     * isWriteJump decides whether a countdown runs and whether the exit button jumps to
     * nextAppRouter or calls listener.exitClick.
     */
    private void startShow(Activity activity, final boolean isWriteJump) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isWriteJump ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 33369, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // jumpType is read again because a show without the jump still changes the dialog texts
        // when jumpType is positive.
        int jumpType = AiEnterRoomDataManager.INSTANCE.getData(this.input.mCourseId, this.input.mLessonId).getJumpType();
        this.activity = activity;
        // Views and click listeners are created only when no root exists. The listeners capture
        // isWriteJump from that call, so a later startShow on the same root keeps the earlier
        // choice until release clears mRootView.
        if (this.mRootView == null) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.ai_finish_class_dialog, null);
            this.mRootView = inflate;
            this.closeBtn = inflate.findViewById(R.id.close_btn);
            this.reviewClassBtn = this.mRootView.findViewById(R.id.review_class_btn);
            this.exitBtn = (TextView) this.mRootView.findViewById(R.id.exit_room);
            this.lavInBg = (SecureLottieAnimationView) this.mRootView.findViewById(R.id.lav_in_bg);
            this.lavLoopBg = (SecureLottieAnimationView) this.mRootView.findViewById(R.id.lav_bg);
            this.otherViewContainer = this.mRootView.findViewById(R.id.other_view);
            this.mAnimViewContainer = this.mRootView.findViewById(R.id.anim_container);
            this.closeBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33379, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FinishClassServiceImpl.log.e("close click", "手动关闭通用反馈结果弹窗！");
                    // Closing only releases the dialog; the listener is not notified.
                    FinishClassServiceImpl.this.release();
                }
            });
            this.reviewClassBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33380, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FinishClassServiceImpl.log.e("reviewClassClick", "再学一遍点击");
                    if (FinishClassServiceImpl.this.listener != null) {
                        FinishClassServiceImpl.this.listener.reviewLesson();
                    }
                    FinishClassServiceImpl.this.release();
                }
            });
            this.exitBtn.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33381, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    FinishClassServiceImpl.log.e("exitClick", "退出教室点击");
                    // Exit either jumps onward or defers to the listener's exitClick, and in both
                    // cases releases afterwards.
                    if (isWriteJump) {
                        FinishClassServiceImpl.this.startJump();
                    } else if (FinishClassServiceImpl.this.listener != null) {
                        FinishClassServiceImpl.this.listener.exitClick();
                    }
                    FinishClassServiceImpl.this.release();
                }
            });
        }
        if (isWriteJump) {
            this.countDownTime = 4;
            // Pending ticks from an earlier show are dropped before restarting at 4, so two
            // countdown chains do not run at once.
            this.countDownHandler.removeCallbacksAndMessages(null);
            showCountDown();
        } else if (jumpType > 0) {
            ((TextView) this.mRootView.findViewById(R.id.tv_finish_dialog_main)).setText("恭喜完成本次学习");
            ((TextView) this.mRootView.findViewById(R.id.tv_finish_dialog_message)).setText("快去继续学习吧");
        }
        // A root still attached from an earlier show is detached first, because addView rejects a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) this.mRootView.getParent();
        if (parent != null) {
            parent.removeView(this.mRootView);
        }
        // The dialog is laid over the activity's android.R.id.content view rather than shown in a
        // separate window.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        this.contentContainer = content;
        content.addView(this.mRootView);
        showAnim();
        OnFinishListener onFinishListener = this.listener;
        if (onFinishListener != null) {
            // onShowSuccess fires as soon as the view is attached, before the intro animation has
            // finished.
            onFinishListener.onShowSuccess();
        }
        this.isShowing = true;
    }

    @Override // com.dradenor.course_ai.service.finish.IFinishClassService
    public boolean isShowing() {
        return this.isShowing;
    }

    /**
     * Plays the intro Lottie once, then swaps to the looping one.
     */
    private void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.lavInBg.setVisibility(View.VISIBLE);
        this.lavLoopBg.setVisibility(View.GONE);
        this.lavInBg.setAnimation(R.raw.ai_finish_class_in_lottie);
        this.lavLoopBg.setAnimation(R.raw.ai_finish_class_loop_lottie);
        this.lavInBg.playAnimation();
        // When the intro starts, otherViewContainer scales to full size over 200 ms. When it ends,
        // the intro is stopped and hidden, and the loop view is shown and played.
        this.lavInBg.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 33382, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                FinishClassServiceImpl.this.otherViewContainer.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).start();
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 33383, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                FinishClassServiceImpl.this.lavInBg.pauseAnimation();
                FinishClassServiceImpl.this.lavInBg.cancelAnimation();
                FinishClassServiceImpl.this.lavLoopBg.setVisibility(View.VISIBLE);
                FinishClassServiceImpl.this.lavLoopBg.playAnimation();
                FinishClassServiceImpl.this.lavInBg.setVisibility(View.GONE);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
        // The loop view is told to play while still GONE; onAnimationEnd later makes it visible
        // and plays it again.
        this.lavLoopBg.playAnimation();
    }

    @Override // com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        // lavLoopBg serves as the guard for both animation views, since startShow assigns them
        // together.
        SecureLottieAnimationView loopView = this.lavLoopBg;
        if (loopView != null) {
            loopView.pauseAnimation();
            this.lavInBg.pauseAnimation();
            this.lavInBg = null;
            this.lavLoopBg = null;
        }
        View rootView = this.mRootView;
        if (!(rootView == null || this.contentContainer == null)) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            ViewGroup container = this.contentContainer;
            // The root is removed only while it is still a child of the stored content container;
            // the references are dropped in either case.
            if (parent == container) {
                container.removeView(this.mRootView);
            }
            this.contentContainer = null;
            this.mRootView = null;
        }
        this.activity = null;
        // Stops any pending countdown tick, so a released dialog does not run startJump on its
        // own.
        this.countDownHandler.removeCallbacksAndMessages(null);
        this.showRequestId++;
        this.isShowing = false;
    }
}

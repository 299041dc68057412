/*
 * Plays a full-screen splash video over an activity and reports through SplashFinishListener when
 * it is over. show checks the activity, stores the listener and calls playVideo. playVideo lays a
 * hidden container holding a VideoView over the decor view and starts playback. Only if that
 * succeeds does show register a lifecycle observer and post a 6-second timeout. The listener is
 * notified by release, which runs when the video completes or when the timeout fires, whichever
 * comes first. The observer pauses playback on stop and restarts it on resume unless the video has
 * completed, sharing the paused, completed and videoView fields with the playback callbacks.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.utils.ScreenUtil;
import com.baidu.homework.common.utils.SystemBarUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 闪屏视频播放管理
 */
public class SplashVideoManager {
    /**
     * Robust patch hook used by this class's own methods: when PatchProxy.proxy reports a call as
     * supported, the method returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by show and cleared by release right after its one notification, so the listener hears
     * onFinish at most once per show.
     */
    private volatile SplashFinishListener listener;
    /**
     * Bound to the main looper; it only carries the 6-second timeout posted by show.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when onStop actually paused playback; onResume restarts the video only when this is
     * true.
     */
    private boolean paused = false;

    /**
     * Set on completion so that a later onResume does not restart a video that has already
     * finished.
     */
    private boolean completed = false;

    /**
     * Replaced on each playVideo call and read by the lifecycle observer and the playback
     * callbacks.
     */
    private VideoView videoView;

    /**
     * Registered by show only after playback starts; cancel removes it.
     */
    private DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public void onStop(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 899, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onStop(owner);
            VideoView videoView = SplashVideoManager.this.videoView;
            // VideoView.canPause can be false, in which case playback is left running and paused
            // stays unchanged.
            if (videoView != null && videoView.canPause()) {
                SplashVideoManager.this.paused = true;
                SplashVideoManager.this.videoView.pause();
            }
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public void onResume(LifecycleOwner owner) {
            if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 900, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            DefaultLifecycleObserver.super.onResume(owner);
            // All three checks are needed: only a pause made in onStop is undone, never after
            // completion, and never without a view.
            if (SplashVideoManager.this.paused && SplashVideoManager.this.videoView != null && !SplashVideoManager.this.completed) {
                SplashVideoManager.this.videoView.start();
            }
        }
    };

    public interface SplashFinishListener {
        void onFinish();
    }

    /**
     * Notifies and drops the listener, then removes every pending handler message. On completion
     * this cancels the timeout, and if the timeout fires first, a later completion finds a null
     * listener and notifies nothing.
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 893, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null) {
            this.listener.onFinish();
            this.listener = null;
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    public boolean show(FragmentActivity activity, SplashFinishListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, 894, new Class[]{FragmentActivity.class, SplashFinishListener.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (listener == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        } else {
            this.listener = listener;
            boolean success = playVideo(activity);
            if (success) {
                // The observer is added only on success, so a failed playVideo leaves no lifecycle
                // hooks behind.
                activity.getLifecycle().addObserver(this.lifecycleObserver);
                // Caps the splash at 6000 ms: if the video has not completed by then, release
                // still notifies the listener.
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SplashVideoManager.this.release();
                    }
                }, 6000);
            }
            return success;
        }
    }

    public boolean playVideo(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 895, new Class[]{Activity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Log.i("TAG", "------setSplashBg------");
        try {
            // The decor view is assumed to be a FrameLayout; a ClassCastException here is caught
            // below and yields false.
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            final FrameLayout container = new FrameLayout(activity);
            // Both -1 arguments are MATCH_PARENT, so the container covers the whole window.
            container.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            decorView.addView(container);
            this.videoView = new VideoView(activity);
            container.addView(this.videoView);
            // Kept INVISIBLE (4) until the first video frame is rendered, so no black frame shows
            // while the player prepares.
            container.setVisibility(4);
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            this.videoView.setLayoutParams(layoutParams);
            this.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + ""));
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.media.MediaPlayer.OnPreparedListener
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 901, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Resizing is skipped when the activity is finishing or destroyed, since the
                    // video view would no longer be shown.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        DisplayMetrics displayMetrics = ScreenUtil.getDisplayMetrics(activity);
                        int width = ScreenUtil.getScreenWidth(displayMetrics);
                        // The bar height is added so the video also covers the area behind the
                        // system bar.
                        int height = ScreenUtil.getScreenHeight(displayMetrics) + SystemBarUtil.getBarHeight((Context) activity);
                        float screenRatio = ((float) height) / ((float) width);
                        float videoRatio = ((float) mediaPlayer.getVideoHeight()) / ((float) mediaPlayer.getVideoWidth());
                        // Scale the video to cover the screen and center it, cropping the overflow
                        if (videoRatio < screenRatio) {
                            // Video narrower than the screen: match the height and overflow the
                            // width. For a 1080x2340 screen and a 1080x1920 video, videoRatio is
                            // about 1.778 against 2.167, so width becomes 1316 and leftMargin is
                            // -118.
                            layoutParams.height = height;
                            layoutParams.width = (int) (((float) height) / videoRatio);
                            layoutParams.leftMargin = -((int) (((float) (layoutParams.width - width)) / 2.0f));
                        } else {
                            // Video taller than the screen: match the width and overflow the
                            // height. For a 720x1600 video on the same screen, the ratio is about
                            // 2.222, so height becomes about 2400 and topMargin about -30.
                            layoutParams.width = width;
                            layoutParams.height = (int) (((float) width) * videoRatio);
                            layoutParams.topMargin = (int) (((float) -(layoutParams.height - height)) / 2.0f);
                        }
                        SplashVideoManager.this.videoView.setLayoutParams(layoutParams);
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // android.media.MediaPlayer.OnInfoListener
                            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                PatchProxyResult infoResult = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 902, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                                if (infoResult.isSupported) {
                                    return (Boolean) infoResult.result;
                                } else if (what != 3) {
                                    return true;
                                } else {
                                    container.setVisibility(0);
                                    return true;
                                }
                            }
                        });
                    }
                }
            });
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.media.MediaPlayer.OnCompletionListener
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 903, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // completed is set before release so that a resume arriving afterwards cannot
                    // restart playback.
                    SplashVideoManager.this.completed = true;
                    SplashVideoManager.this.release();
                }
            });
            // start may be called before preparation finishes; VideoView begins playback once the
            // player is ready, and onPrepared then does the sizing.
            this.videoView.start();
            this.paused = false;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Drops the pending timeout and detaches the observer. Unlike release, it does not call the
     * listener or remove the video overlay.
     */
    public void cancel(FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 896, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.handler.removeCallbacksAndMessages(null);
            activity.getLifecycle().removeObserver(this.lifecycleObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

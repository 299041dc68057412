/*
 * Overlays a full-screen video on an activity's decor view as a splash and reports through
 * SplashCallback when it ends. show stores the callback and calls setSplashBg to build the overlay
 * and start playback. Only when that succeeds does show register the lifecycle observer and post a
 * timeout on the main-thread handler. dismiss is reached from video completion or from that
 * timeout, whichever comes first. It fires the callback once and clears it, so a later arrival
 * only clears the handler. The observer pauses playback on stop and restarts it on resume unless
 * the video completed, and detach removes both the pending timeout and the observer.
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
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplashVideoHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null only between show and the first dismiss. Clearing it in dismiss is what stops
     * onFinish from firing twice.
     */
    private volatile SplashCallback callback;
    /**
     * Bound to the main looper so the timeout runs on the UI thread.
     * removeCallbacksAndMessages(null) in dismiss and detach clears every pending post, including
     * that timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true only when onStop pauses the video. setSplashBg resets it, and onResume restarts
     * playback only while it is set.
     */
    private boolean paused = false;
    /**
     * Set by the completion listener and never reset in this class, so a finished video is not
     * restarted when the activity resumes.
     */
    private boolean completed = false;
    /**
     * Null until setSplashBg creates it, which is why the observer checks it before use.
     */
    private VideoView videoView;
    private DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner owner) {
            if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 946, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                DefaultLifecycleObserver.super.onStop(owner);
                if (SplashVideoHelper.this.videoView != null && SplashVideoHelper.this.videoView.canPause()) {
                    SplashVideoHelper.this.paused = true;
                    SplashVideoHelper.this.videoView.pause();
                }
            }
        }

        @Override
        public void onResume(LifecycleOwner owner) {
            if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 947, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                DefaultLifecycleObserver.super.onResume(owner);
                if (SplashVideoHelper.this.paused && SplashVideoHelper.this.videoView != null && !SplashVideoHelper.this.completed) {
                    SplashVideoHelper.this.videoView.start();
                }
            }
        }
    };

    public interface SplashCallback {
        void onFinish();
    }

    /**
     * Safe to reach more than once: after the first call the callback is null, so a later call
     * only removes pending handler work.
     */
    private void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 940, new Class[0], Void.TYPE).isSupported) {
            if (this.callback != null) {
                this.callback.onFinish();
                this.callback = null;
            }
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean show(FragmentActivity activity, SplashCallback callback2) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity, callback2}, this, changeQuickRedirect, false, 941, new Class[]{FragmentActivity.class, SplashCallback.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        // The null checks come before any call on activity. Each of these cases returns false
        // without storing the callback or registering anything.
        if (callback2 == null || activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return false;
        }
        this.callback = callback2;
        // If setSplashBg fails, the callback stays stored, but no observer or timeout is
        // registered.
        boolean result = setSplashBg(activity);
        if (result) {
            activity.getLifecycle().addObserver(this.lifecycleObserver);
            // Dismiss the splash after six seconds at most
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 945, new Class[0], Void.TYPE).isSupported) {
                        SplashVideoHelper.this.dismiss();
                    }
                }
            }, 6000);
        }
        return result;
    }

    /**
     * Builds a full-size FrameLayout holding a VideoView, adds it on top of the decor view's
     * children, sets the packaged video URI and listeners, and starts playback. Any throwable,
     * such as a failed FrameLayout cast of the decor view, is printed and turned into false. In
     * that case videoView may already be assigned and the container already attached.
     */
    public boolean setSplashBg(final Activity activity) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 942, new Class[]{Activity.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        Log.i("TAG", "------setSplashBg------");
        try {
            FrameLayout viewGroup = (FrameLayout) activity.getWindow().getDecorView();
            final FrameLayout container = new FrameLayout(activity);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            viewGroup.addView(container);
            this.videoView = new VideoView(activity);
            container.addView(this.videoView);
            // The container stays invisible until the info listener sees the first rendered frame.
            container.setVisibility(View.INVISIBLE);
            // onPrepared later resizes this same params object, which is why it is final and
            // captured by the listener.
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.videoView.setLayoutParams(params);
            this.videoView.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + ""));
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // If the activity is finishing or destroyed by the time the player is
                    // prepared, this is skipped. The default layout then stays in place, and the
                    // container stays invisible.
                    if (!PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 948, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported && !activity.isFinishing() && !activity.isDestroyed()) {
                        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(activity);
                        int width = DisplayUtils.getScreenWidth(metrics);
                        // The status bar height is added to the screen height so the video also
                        // covers the status bar area.
                        int height = DisplayUtils.getScreenHeight(metrics) + DeviceUtils.getStatusBarHeight((Context) activity);
                        float heightRatio = ((float) height) / ((float) width);
                        float videoRatio = ((float) mediaPlayer.getVideoHeight()) / ((float) mediaPlayer.getVideoWidth());
                        // Scale the video to cover the screen and center the overflow
                        if (videoRatio < heightRatio) {
                            params.height = height;
                            params.width = (int) (((float) height) / videoRatio);
                            params.leftMargin = -((int) (((float) (params.width - width)) / 2.0f));
                        } else {
                            params.width = width;
                            params.height = (int) (((float) width) * videoRatio);
                            params.topMargin = (int) ((-((float) (params.height - height))) / 2.0f);
                        }
                        SplashVideoHelper.this.videoView.setLayoutParams(params);
                        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                PatchProxyResult infoResult = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 949, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
                                if (infoResult.isSupported) {
                                    return ((Boolean) infoResult.result).booleanValue();
                                }
                                // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, the first
                                // rendered video frame. Returning true marks every info event as
                                // handled.
                                if (what == 3) {
                                    container.setVisibility(View.VISIBLE);
                                }
                                return true;
                            }
                        });
                    }
                }
            });
            this.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (!PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 950, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                        // completed must be set before dismiss so that a later onResume does not
                        // restart the finished video.
                        SplashVideoHelper.this.completed = true;
                        SplashVideoHelper.this.dismiss();
                    }
                }
            });
            // VideoView accepts start before preparation and begins playing once it is prepared.
            // paused is reset so a pause left over from an earlier show does not trigger a
            // restart.
            this.videoView.start();
            this.paused = false;
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Cancels the pending timeout and unregisters the observer. It neither calls the callback nor
     * removes the overlay. Any exception, such as one from a null activity, is printed and
     * swallowed.
     */
    public void detach(FragmentActivity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 943, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            try {
                this.handler.removeCallbacksAndMessages(null);
                activity.getLifecycle().removeObserver(this.lifecycleObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

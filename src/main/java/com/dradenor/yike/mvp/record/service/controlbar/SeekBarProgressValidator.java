/*
 * Holds a weakly referenced seek bar and a duration so any caller can set the bar's progress from
 * a play time. setSeekBar and setDuration return the shared instance for chaining and must run
 * before updates. release clears both values.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

import java.lang.ref.WeakReference;

/**
 * 用于校验seekBar进度
 * 1、对将要显示的进度进行调整
 * 2、用于第三方调用
 */
public class SeekBarProgressValidator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Weak, so the singleton alone does not keep the view from being collected.
     */
    private WeakReference<PlaybackSeekView> seekView;
    private long durationMS;

    private SeekBarProgressValidator() {
    }

    public static class SeekBarProgressValidatorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        //持有对象
        private static SeekBarProgressValidator instance = new SeekBarProgressValidator();

        private SeekBarProgressValidatorHolder() {
        }
    }

    public static SeekBarProgressValidator getInstance() {
        return instance;
    }

    private static SeekBarProgressValidator instance = SeekBarProgressValidatorHolder.instance;

    public SeekBarProgressValidator setSeekBar(PlaybackSeekView bar) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 48996, new Class[]{PlaybackSeekView.class}, SeekBarProgressValidator.class);
        if (proxy.isSupported) {
            return (SeekBarProgressValidator) proxy.result;
        }
        seekView = new WeakReference<>(bar);
        return this;
    }

    public SeekBarProgressValidator setDuration(long duration) {
        this.durationMS = duration;
        return this;
    }

    public void updateProgressByTime(long seekTime) {
        if (PatchProxy.proxy(new Object[]{new Long(seekTime)}, this, changeQuickRedirect, false, 48998, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the time onto a 0..1000 progress scale in float; for example, 30000 ms of 120000 ms
        // gives 0.25 * 1000 = 250.
        updateProgressBy((int) ((seekTime * 1f / durationMS) * 1000));
    }

    public void updateProgressBy(int progress) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 48997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception, such as a null reference after release or a view that has been collected,
        // is printed and ignored, so the bar keeps its old progress.
        try {
            seekView.get().setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance stays usable, but setSeekBar and setDuration must be called again before
     * progress updates take effect.
     */
    public void release() {
        seekView = null;
        durationMS = 0;
    }
}

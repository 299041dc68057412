/*
 * Reports the media-stream volume to the page as a fraction of its maximum. With an AudioManager
 * and a positive maximum it replies with erroNo 0 and "volume". Otherwise it replies with erroNo
 * -1 and no volume. When no callback is given, nothing is read and nothing is sent.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取系统音量
 */
@FeAction(name = "zybGetSYSVolume")
public class ZybGetSYSVolumeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4993, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback != null) {
            JSONObject output = new JSONObject();
            // The AudioManager comes from LiveCommonHelper's context rather than from the activity
            // passed in.
            AudioManager audioManager = (AudioManager)LiveCommonHelper.getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                final int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // A zero maximum would make the division meaningless, so that case falls through
                // to erroNo -1; for example, current 7 of maximum 15 gives about 0.467.
                if (maxVolume > 0) {
                    output.put("erroNo", 0);
                    double defaultVolume = (double)curVolume / maxVolume;
                    output.put("volume", defaultVolume);
                    // The success reply passes the JSON as a string, while the failure reply below
                    // passes the JSONObject itself.
                    callback.call(output.toString());
                    return;
                }
            }
            callback.call(output.put("erroNo", -1));
        }
    }
}

/*
 * Full-screen landscape activity that plays one recorded video. It reads the source URL, name,
 * play key, encryption flag, origin, play status and position from its launch intent and hands
 * them to a PlaybackLoader. When the loader reports a non-empty play URL, it puts a PlayFragment
 * into the fragment container. Each loadVideo call replaces the loader field, and callbackFor
 * forwards results only from the loader still stored there, so stale results and results that
 * arrive after destroy are dropped. The status layout shows loading, error or nothing, and its
 * retry click restarts the current loader; finish hands the last play status and position back to
 * the caller.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.callback.VideoLoadCallback;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.videoplay.core.model.PlayInfo;
import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;

public class PlayActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Packs the launch arguments under the same extra keys that receiveInputBundleParameter reads
     * back. isEncryption travels as a string, and loadVideo treats only "1" as encrypted.
     */
    public static Intent createIntent(Context context, String sourceUrl, String videoName, String videoPlayKey,
                                      String isEncryption, int playStatus, int currentTime, String from) {
        // PatchProxy guard: when a patch supports this call, its result is returned and the body
        // below is skipped. The same guard opens the other methods of these files.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{context, sourceUrl, videoName, videoPlayKey, isEncryption, new Integer(playStatus), new Integer(currentTime), from}, null, changeQuickRedirect, true, 18898, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (localPatchProxyResult.isSupported) {
            return (Intent) localPatchProxyResult.result;
        }

        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("sourceUrl", sourceUrl);
        intent.putExtra("videoName", videoName);
        intent.putExtra("videoPlayKey", videoPlayKey);
        intent.putExtra("isEncryption", isEncryption);
        intent.putExtra("from", from);
        intent.putExtra("playStatus", playStatus);
        intent.putExtra("currentTime", currentTime);
        return intent;
    }

    /**
     * Passed unchanged to PlayFragment.newInstance; nothing in this class assigns it, so it stays
     * 0 unless it is set from outside.
     */
    public long lessonId;
    public boolean isLoadPending = false;
    /**
     * Forwarded to the fragment, where it is stored under the key INPUT_ONLINE.
     */
    public boolean isAutoPlay = true;

    private String sourceUrl;
    private String videoName;
    private String videoPlayKey;
    private String isEncryption;
    private String from;

    /**
     * Set to 1 while playing and 2 when paused by setPlaybackState, and defaults to 1 when the
     * intent lacks it. Together with currentTime it seeds each new loader and is returned by
     * finish.
     */
    private int playStatus;
    private int currentTime;

    private PlayerStatusLayout statusLayout;

    /**
     * The live load. callbackFor compares against this field, so replacing it or setting it to
     * null silences every earlier loader's callbacks.
     */
    private PlaybackLoader loader;
    private PlayInfo playInfo;
    private VideoInfo playData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18899, new Class[]{Bundle.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Must run before loadVideo, because loadVideo calls isEncryption.equals("1"), which would
        // throw if the field were still null.
        normalizeParams();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.live_playback_activity, true);
        // The status view comes from the layout set just above, and it must exist before
        // loadVideo, which immediately shows the loading state on it.
        initStatusLayout();
        setNetChangeListener();
        loadVideo();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onCreate", false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18900, new Class[]{Intent.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        super.onNewIntent(intent);
        // Re-reads all extras, normalizes them and reloads. loadVideo removes the old fragment,
        // and the new loader makes results from the previous one ignored.
        receiveInputBundleParameter(intent);
        normalizeParams();
        loadVideo();
    }

    @Override
    public boolean translucentStatusBar() {
        return false;
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18901, new Class[]{Intent.class}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        super.receiveInputBundleParameter(intent);

        // A null intent leaves the previous field values in place; normalizeParams still replaces
        // any nulls afterwards.
        if (intent == null) return;
        sourceUrl = intent.getStringExtra("sourceUrl");
        videoName = intent.getStringExtra("videoName");
        videoPlayKey = intent.getStringExtra("videoPlayKey");
        isEncryption = intent.getStringExtra("isEncryption");
        from = intent.getStringExtra("from");
        // Without the extra, the activity assumes playing (1) from position 0.
        playStatus = intent.getIntExtra("playStatus", 1);
        currentTime = intent.getIntExtra("currentTime", 0);
    }

    private void normalizeParams() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18902, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        // Turns null or empty strings into "" so later code can call methods on them. For example,
        // a missing isEncryption becomes "", which loadVideo reads as not encrypted.
        if (TextUtils.isEmpty(sourceUrl)) {
            sourceUrl = "";
        }
        if (TextUtils.isEmpty(videoName)) {
            videoName = "";
        }
        if (TextUtils.isEmpty(videoPlayKey)) {
            videoPlayKey = "";
        }
        if (TextUtils.isEmpty(isEncryption)) {
            isEncryption = "";
        }
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
    }

    private void loadVideo() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18903, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any earlier player fragment is removed first, so the old video disappears while the new
        // one loads.
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_playback_fragment_container);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
        // The new loader is stored before start runs, so the owner check in callbackFor matches
        // even if a result arrives quickly.
        loader = new PlaybackLoader(this, videoName, sourceUrl, videoPlayKey, isEncryption.equals("1"), playStatus, currentTime);
        loader.start(callbackFor(loader));
    }

    /**
     * Forwards results to loadCallback only while owner is still the current loader, so results
     * from a replaced loader, or arriving after destroy, are dropped.
     */
    private VideoLoadCallback callbackFor(final PlaybackLoader owner) {
        return new VideoLoadCallback() {
            @Override
            public void onLoaded(PlayInfo info, VideoInfo data) {
                if (owner == PlayActivity.this.loader) {
                    PlayActivity.this.loadCallback.onLoaded(info, data);
                }
            }

            @Override
            public void onError(String sid, String tag, String message) {
                if (owner == PlayActivity.this.loader) {
                    PlayActivity.this.loadCallback.onError(sid, tag, message);
                }
            }
        };
    }

    private void initStatusLayout() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18904, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        statusLayout = this.findViewById(R.id.ss_playback_main_status);
        statusLayout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 18918, new Class[]{View.class}, Void.TYPE);
                if (localPatchProxyResult.isSupported) {
                    return;
                }

                // Retry reuses the current loader. start resets that loader's output objects, and
                // the fresh callback is bound to the same loader, so its results still pass the
                // owner check.
                statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
                loader.start(callbackFor(loader));
            }
        }, new PlayerStatusLayout.StatusListener() {
            @Override
            public void onStatusChanged(PlayerStatusLayout.PlayStatus currentStatus) {
            }
        });
    }

    public void hideStatus() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18905, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_HIDE);
    }

    public void showError() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18906, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        // On error the player fragment is also removed, leaving only the error status visible.
        statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_ERROR);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_playback_fragment_container);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    private void showPlayFragment() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18907, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container. commitAllowingStateLoss lets
        // the commit go through even after the activity has saved its state, where commit would
        // throw.
        PlayFragment fragment = PlayFragment.newInstance(playData, lessonId, isAutoPlay, from);
        fragmentTransaction.replace(R.id.fl_playback_fragment_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18909, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        // Returns the last known status and position with result code 110, so the caller can
        // resume from where playback stopped.
        Intent intent = new Intent();
        intent.putExtra("playStatus", playStatus);
        intent.putExtra("currentTime", currentTime);
        setResult(110, intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18910, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        super.onDestroy();
        // With loader set to null, results that the Handler posts after destroy fail the owner
        // check and are dropped.
        loader = null;
    }

    /**
     * Stores the position and maps playing to 1 and paused to 2. Only finish reads these values
     * back out, because onNewIntent overwrites them from the new intent before reloading.
     */
    public void setPlaybackState(int currentTime, boolean isPlaying) {
        this.currentTime = currentTime;
        if (isPlaying) {
            playStatus = 1;
        } else {
            playStatus = 2;
        }
    }

    @Override
    public void onRestart() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18914, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18913, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18912, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18915, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.syronix.airclass.live.playback.pureplayer.PlayActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Receives only the results that callbackFor lets through from the current loader.
     */
    protected VideoLoadCallback loadCallback = new VideoLoadCallback() {

        @Override
        public void onLoaded(PlayInfo info, VideoInfo data) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{info, data}, this, changeQuickRedirect, false, 18916, new Class[]{PlayInfo.class, VideoInfo.class}, Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }

            playInfo = info;
            playData = data;
            // An empty URL counts as a failure. For example, with no play key and no sourceUrl
            // extra, the loader sets playUrl to the normalized "", so the error status is shown
            // instead of a fragment.
            if (playData == null || playData.playUrl.isEmpty()) {
                showError();
            } else {
                showPlayFragment();
            }
        }

        @Override
        public void onError(String sid, String tag, String message) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{sid, tag, message}, this, changeQuickRedirect, false, 18917, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            if (localPatchProxyResult.isSupported) {
                return;
            }

            // For the tag "local", the download task for sid is set to state 3 and the activity
            // finishes.
            if ("local".equals(tag)) {
                VideoInfoManager.getInstance().getTask(sid).state = 3;
                finish();
            }
            // The toast and the error status are shown for every error, including the "local"
            // case.
            ToastUtils2.showToast(message);
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_ERROR);
        }
    };
}

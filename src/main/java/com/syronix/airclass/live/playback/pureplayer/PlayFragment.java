/*
 * Player fragment that PlayActivity places in its container. newInstance stores the video info,
 * lesson id, auto-play flag and origin in the arguments bundle. createPlayer then builds a
 * StreamPlayer that draws into a new SurfaceViewRenderer, using the playerListener and videoInfo
 * fields inherited from PlayBaseFragment. Surface-status and prepared callbacks do nothing here.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.os.Bundle;

import com.baidu.homework.videoplay.core.PlayerConfigFactory;
import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.dradenor.streamplayer.StreamPlayer;

import org.webrtc.SurfaceViewRenderer;

public class PlayFragment extends PlayBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PlayFragment newInstance(VideoInfo playData, long lessonId, boolean isAutoPlay, String from) {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{playData, new Long(lessonId), new Byte(isAutoPlay ? (byte) 1 : (byte) 0), from}, null, changeQuickRedirect, true, 18972, new Class[]{VideoInfo.class, Long.TYPE, Boolean.TYPE, String.class}, PlayFragment.class);
        if (localPatchProxyResult.isSupported) {
            return (PlayFragment) localPatchProxyResult.result;
        }

        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("INPUT_VIDEO_INFO", playData);
        bundle.putLong("INPUT_LESSON_ID", lessonId);
        // The auto-play flag is stored under INPUT_ONLINE, so code reading it back must use that
        // key.
        bundle.putBoolean("INPUT_ONLINE", isAutoPlay);
        bundle.putString("INPUT_FROM", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SurfaceViewRenderer renderView;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.play_fragment;
    }

    @Override
    public StreamPlayer createPlayer() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18973, new Class[0], StreamPlayer.class);
        if (localPatchProxyResult.isSupported) {
            return (StreamPlayer) localPatchProxyResult.result;
        }

        // The renderer is created before the player because GetInstance takes it as the view to
        // draw into; renderView keeps a reference to it.
        renderView = new SurfaceViewRenderer(getContext());
        // The config receives clipEnd before clipStart, then playStatus and 1. Data built by
        // PlaybackLoader has both clip bounds set to 0.
        return StreamPlayer.GetInstance(getContext(), playerListener, renderView, PlayerConfigFactory.create(videoInfo.clipEnd, videoInfo.clipStart, videoInfo.playStatus, 1));
    }

    @Override
    public void onSurfaceStatusChanged(PlayerSurfaceStatusLayout.SurfaceStatus status) {

    }

    @Override
    public void onRelease() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18974, new Class[0], Void.TYPE);
        if (localPatchProxyResult.isSupported) {
            return;
        }

        releaseRenderer();
    }

    private void releaseRenderer() {
    }

    @Override
    public void onPlayerPrepared() {}
}

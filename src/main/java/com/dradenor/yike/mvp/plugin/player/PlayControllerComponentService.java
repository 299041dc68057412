/*
 * Plays a recorded lesson video for one course and lesson. Construction reads the start position,
 * video address and split settings from the preloading cache, then creates the player over a main
 * view and an avatar view. startPlay builds a VideoConfig, attaches a single internal listener and
 * prepares the player. That listener sets the ready, error and position fields, and onPause,
 * onResume, pause and resume read those fields to decide whether to touch the player. Playback
 * only starts or resumes once the first frame has arrived and isClassStartTime allows it. A
 * LivingRoomViewModel pause event, observed from construction until onDestroy, pauses the player.
 */
package com.dradenor.yike.mvp.plugin.player;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.homework.base.AppInfo;
import com.baidu.homework.livecommon.LiveContext;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.cache.offline.OfflineModeManager;
import com.baidu.homework.livecommon.config.LiveConfig;
import com.baidu.homework.livecommon.config.keys.ConfigKey;
import com.baidu.homework.livecommon.event.LiveStatistics;
import com.baidu.homework.livecommon.event.process.ProcessPoint;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.base.ScaleType;
import com.syronix.player.base.SplitContent;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.render.UnionPlayerView;
import com.syronix.viewmodel.RecordPlayTimeViewModel;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.banxue.BanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.banxue.IBanxueClassUnStartComponentService;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.half.entity.DefinitionInfo;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.service.definition.IDefinitionToastComponentService;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;
import com.dradenor.zms.utils.ZmsUtils;

/**
 * install also installs a BanxueClassUnStartComponentService, which isClassStartTime and onResume
 * look up through ComponentServiceManager.
 */
@ServiceName("录播-播放控制")
public class PlayControllerComponentService extends AbsComponentService
        implements IPlayControllerComponentService {
    /**
     * Robust patch redirect. Every non-trivial method first asks PatchProxy, and when the proxy
     * reports the call as supported, its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Logger L = new Logger("video_play", true);
    private static final String TAG = "PlayController";
    /**
     * courseId and lessonId key every cache lookup here (PreloadingCache, InitRoomCache,
     * RoomData), so they must match the lesson being played.
     */
    protected long courseId;
    protected long lessonId;
    private VideoPlayer player;
    private UserStatusManager mUserStatusManager;
    /**
     * isPause is set in onPause and cleared in onResume. The first-frame callback reads it so that
     * a player prepared while the screen was paused stays paused.
     */
    private boolean isPause = false;
    /**
     * isReady becomes true only on the first video or audio frame. Until then, onPause, onResume
     * and resume leave the player alone. onDestroy clears it.
     */
    private boolean isReady = false;
    /**
     * isError is set by onError or pause(true). The next resume() then rebuilds playback through
     * startPlay instead of calling player.resume.
     */
    private boolean isError = false;
    /**
     * isNeedResume records, at onPause time, whether the player was playing, so that onResume
     * restores exactly that state.
     */
    private boolean isNeedResume = false;
    private SplitContent splitContent;
    private String playUrl;
    /**
     * startPos is a position in milliseconds. It starts as the cached server progress or a stored
     * position, follows onTimeUpdate, and is reset to 0 on completion, so startPlay after an error
     * continues from the last reported time.
     */
    private int startPos;
    /**
     * playSpeed is the requested speed kept apart from the player, so the first-frame callback can
     * reapply it and getCachePlaySpeed can answer without querying the player.
     */
    private float playSpeed = 1F;
    private UnionPlayerView mainPlayerView;
    private UnionPlayerView avatarPlayerView;
    /**
     * playerListener is created once. The null check in startPlay stops a retry after an error
     * from adding a second copy of the same callbacks.
     */
    private PlayerListener playerListener;

    /**
     * initParam must run before startPlay because it fills playUrl, startPos and splitContent. The
     * observer field is already assigned when the body runs, since field initializers run right
     * after super(). observeForever ties the observer to no lifecycle, so onDestroy has to remove
     * it.
     */
    public PlayControllerComponentService(ControllerProvider controllerProvider, long courseId,
                                          long lessonId, UserStatusManager userStatusManager) {
        super(controllerProvider);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.mUserStatusManager = userStatusManager;
        initParam();
        initPlayer();
        LivingRoomViewModel livingRoomViewModel = new ViewModelProvider(
                (LiveBaseActivity) controllerProvider.getActivity()).get(LivingRoomViewModel.class);
        livingRoomViewModel.pausePlayEvent.observeForever(observer);
    }

    /**
     * The server progress is multiplied by 1000 to match the millisecond mode set in startPlay.
     * For example, a currentVideoProgress of 90 gives startPos 90000.
     */
    private void initParam() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
        startPos = teachingPreloading.mixRoomVideoInfo.currentVideoProgress * 1000;
        L.e(TAG, "startPos = " + startPos);
        RecordPlayTimeViewModel viewModel = RecordPlayTimeViewModel.get((LiveBaseActivity) controllerProvider.getActivity());
        Integer storePos = viewModel.playTime.getValue();
        // A stored position replaces the server value only when it is non-null and positive. A
        // null or 0 keeps the cached progress.
        if (storePos != null && storePos > 0) {
            L.e(TAG, "storePos = " + storePos);
            startPos = storePos;
        }

        playUrl = teachingPreloading.mixRoomVideoInfo.videoAddress;
        String serverConfig = teachingPreloading.mixRoomVideoInfo.transparentJson;
        L.e(TAG, "serverConfig = " + serverConfig);
        // The transparent JSON from the server becomes the SplitContent passed to the VideoConfig
        // in startPlay.
        splitContent = SplitContent.parse(serverConfig);
        L.e(TAG, "splitContent = " + splitContent);
    }

    /**
     * Both views are created here and handed to createPlayer. getMainPlayerView and
     * getAvatarPlayerView return these same instances for layout.
     */
    private void initPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mainPlayerView = new UnionPlayerView(controllerProvider.getActivity());
        avatarPlayerView = new UnionPlayerView(controllerProvider.getActivity());
        //新分支调整新的播放器
        L.e(TAG, "流媒体根据新分支设置新播放器");

        String isAiclass = AppInfo.getChannel();
        if (isAiclass == null) {
            isAiclass = "";
        }
        if (!"airclass".equals(isAiclass) && !"haokezaixian".equals(isAiclass)) {
            "youxue".equals(isAiclass);
        }
        ZmsUtils.setSwitch(true);
        player = PlayerManager.getInstance().createPlayer(mainPlayerView, avatarPlayerView);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46264, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position is read before any pause, so the offline save records where the viewer left
        // off.
        super.onPause(owner);
        offlineSaveProgress(getCurrentPosition(), false);
        isPause = true;
        if (isPlaying()) {
            isNeedResume = true;
        } else {
            isNeedResume = false;
        }
        // Before the first frame there is nothing to pause. The first-frame callback then sees
        // isPause and pauses itself.
        if (isReady) {
            player.pause();

            ICourseAreaStreamService streamService = ComponentServiceManager.getInstance().getService(ICourseAreaStreamService.class);
            // The avatar stream is paused only while the course-area stream video is showing,
            // which mirrors the check in onResume.
            if (streamService != null && streamService.isStreamVideoShowing())
                player.pauseAvatar();
        }
    }

    /**
     * offlineSaveProgress does nothing for a non-positive progress or outside offline mode. When
     * isFinished is true it saves the full duration as the progress, so the stored record marks
     * the lesson as watched to the end. Any exception, for example from missing cache data, is
     * printed and swallowed, so the lifecycle callback that called it carries on.
     */
    private void offlineSaveProgress(long progress, boolean isFinished) {
        if (PatchProxy.proxy(new Object[]{progress, isFinished}, this, changeQuickRedirect, false, 46265, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (progress <= 0) {
            return;
        }
        if (OfflineModeManager.Companion.getInstance().isOfflineMode()) {
            try {
                TeachingInitroom initRoom = InitRoomCache.getInstance().getValueForce(courseId, lessonId);
                TeachingInitroom.CourseInfo courseInfo = initRoom.courseInfo;
                long playProgress;
                if (isFinished)
                    playProgress = getDurationOfMillionSecond();
                else playProgress = progress;
                // The lesson id is narrowed to int and the live room id is turned into a string to
                // fit the savePlayProgress parameters. The last argument is always 0.
                PlayProgressManager.savePlayProgress(courseInfo.lessonName, playProgress, getDurationOfMillionSecond(), (int) courseInfo.lessonId, courseInfo.curLiveRoomId + "", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onResume has three outcomes. If the player was playing at onPause, it resumes. If it was
     * not, it resumes only when the class has started and the Banxue service exists and has not
     * yet handled the first play. In every other case it stays paused.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46266, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        isPause = false;
        if (isReady) {
            if (isNeedResume) {
                player.resume();
            } else if (isClassStartTime()) {
                IBanxueClassUnStartComponentService service = ComponentServiceManager.getInstance().getService(IBanxueClassUnStartComponentService.class);
                if (service != null && !service.isFirstPlayIsHandled()) {
                    player.resume();
                }
            }

            ICourseAreaStreamService streamService = ComponentServiceManager.getInstance().getService(ICourseAreaStreamService.class);
            if (streamService != null && streamService.isStreamVideoShowing())
                player.resumeAvatar();
        }

    }

    /**
     * startPlay can run again after an error, and reuses the same player and the current startPos.
     */
    @Override
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "startPlay = " + startPos);
        boolean isPlayerAsync = PlayerConfigUtil.getIsPlayerAsync(AppInfo.getChannel());
        boolean isOffline = OfflineModeManager.Companion.getInstance().isOfflineMode();

        String clarityRecommendSdLabelData = "";
        boolean isDefinitionGray = false;
        String multiClarityPlaybackVideoData = "";
        ZmsEngineStreamDefinition definition = ZmsEngineStreamDefinition.NONE_STANDARD;
        // getValue may return null here. In that case the definition settings keep their defaults:
        // empty strings, gray off, and NONE_STANDARD.
        TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValue(courseId, lessonId);
        if (null != teachingPreloading) {
            clarityRecommendSdLabelData = teachingPreloading.switchClarityRecommendStrategy;
            isDefinitionGray = teachingPreloading.isMultiClarityStrategySwitch();
            multiClarityPlaybackVideoData = teachingPreloading.mixRoomVideoInfo.multiClarityPlaybackVideoData;
            DefinitionInfo definitionInfo = DefinitionInfo.getDefinitionInfo(teachingPreloading.mixRoomVideoInfo.definition);
            if (definitionInfo != null) {
                // The default entry from the server's definition list picks the starting stream
                // definition. When there is no list or no default entry, NONE_STANDARD stays.
                DefinitionInfo.DefinitionListItem definitionListItem = definitionInfo.findDefaultType();
                if (null != definitionListItem) {
                    definition = DefinitionInfo.typeToStreamDefinition(definitionListItem.definitionType);
                }
            }
        }

        // startPos goes in as milliseconds because setUseMillSecond is true. Offline playback
        // starts muted. Time updates every 500 ms keep startPos at most about half a second behind
        // the real position.
        VideoConfig videoConfig = new VideoConfig.VideoConfigBuilder(playUrl)
                .setSplitContent(splitContent)
                .setScaleType(ScaleType.SCALE_TO_CROPPING)
                .setNeedPrepare(false)
                .setStartPos(startPos)
                .setUseMillSecond(true)
                .setUseHardWare(false)
                .setCacheSize(RoomData.getLiveRoomId(courseId, lessonId))
                .setSeekGap(RoomData.getLiveRoomId(courseId, lessonId))
                .setPrefetchSize(lessonId)
                .setMute(isOffline)
                .setSplitEnabled(isPlayerAsync)
                .setBitrate(LiveContext.getInstance().getBitrate())
                .setTimeUpdateInterval(500L)
                .setBufferCount((int) LiveConfig.get(ConfigKey.useSoundtouch).match)
                .setDefinitionConfigString(clarityRecommendSdLabelData)
                .setDefinitionGray(isDefinitionGray)
                .setUrlJsonString(multiClarityPlaybackVideoData)
                .setDefinition(definition)
                .build();

        player.setVideoConfig(videoConfig);
        if (playerListener == null) {
            playerListener = new PlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46287, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onFirstVideoOrAudio();
                isReady = true;
                if (isPause || !isClassStartTime()) {
                    player.setAutoPlay(false);
                    player.pause();
                }
                player.setSpeed(playSpeed);
                EnterRoomStatistics.report(courseId, lessonId, 1, "进教室播放首帧成功");
                LiveStatistics.send(MvpStat.E8A_041, new String[]{"isAsync", PlayerConfigUtil.getAsyncPoint()});
                LiveStatistics.sendProcess(ProcessPoint.FIRST_FRAME);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 46288, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorCode, errorMsg);
                isError = true;
                player.pause();
                LiveStatistics.send(MvpStat.E8A_042, new String[]{"errorCode", errorCode + ""});
            }

            @Override
            public void onTimeUpdate(long time, boolean isAd) {
                if (PatchProxy.proxy(new Object[]{time, isAd}, this, changeQuickRedirect, false, 46289, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTimeUpdate(time, isAd);
                startPos = (int) time;
            }

            @Override
            public void onCompleted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46290, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onCompleted();
                offlineSaveProgress(100L, true);
                startPos = 0;
            }
        };
            player.addListener(playerListener);
        }
        // prepare comes after the config and the listener are set, so the first callbacks of this
        // run reach the listener.
        player.prepare();
        LiveStatistics.send(MvpStat.E8A_040, new String[]{"isAsync", PlayerConfigUtil.getAsyncPoint()});
    }

    /**
     * getCurrentStartPos returns the last known position even before the player is ready or after
     * an error, unlike getCurrentPosition, which asks the player.
     */
    public int getCurrentStartPos() {
        return startPos;
    }

    @Override
    public void pause(boolean isError) {
        if (PatchProxy.proxy(new Object[]{isError}, this, changeQuickRedirect, false, 46268, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.pause();
        this.isError = isError;
    }

    @Override
    public void isNeedDelay(boolean delay) {
        if (PatchProxy.proxy(new Object[]{delay}, this, changeQuickRedirect, false, 46269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setDelay(delay);
    }

    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isError) {
            isError = false;
            startPlay();
            return;
        }
        if (isReady && isClassStartTime()) {
            player.resume();
        }
    }

    /**
     * Without a registered Banxue service this returns true, so playback is gated only when that
     * service exists.
     */
    private boolean isClassStartTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46271, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IBanxueClassUnStartComponentService service = ComponentServiceManager.getInstance().getService(IBanxueClassUnStartComponentService.class);
        if (service == null) {
            return true;
        }
        return service.isClassStartTime();
    }

    @Override
    public void seekTo(long millSeconds) {
        if (PatchProxy.proxy(new Object[]{millSeconds}, this, changeQuickRedirect, false, 46272, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.seekTo((int) millSeconds);
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46273, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return player.isPlaying();
    }

    @Override
    public void setPlaySpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, 46274, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.playSpeed = speed;
        player.setSpeed(speed);
    }

    @Override
    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46275, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        return player.getSpeed();
    }

    @Override
    public float getCachePlaySpeed() {
        return playSpeed;
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46276, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) player.getCurrentPosition();
    }

    @Override
    public int getDurationOfMillionSecond() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46277, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) player.getDuration();
    }

    @Override
    public void capture(String filePath, CaptureCallback callback) {
        if (PatchProxy.proxy(new Object[]{filePath, callback}, this, changeQuickRedirect, false, 46278, new Class[]{String.class, CaptureCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        player.capture(filePath, callback);
    }

    @Override
    public void muteAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{mute}, this, changeQuickRedirect, false, 46279, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        player.setMute(mute);
    }

    /**
     * Only a non-null true value pauses the player. It calls pause(false), which clears isError
     * but leaves isPause and isNeedResume as they are.
     */
    private Observer<Boolean> observer = pause -> {
        if (PatchProxy.proxy(new Object[]{pause}, this, changeQuickRedirect, false, 46284, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pause != null && pause) {
            pause(false);
        }
    };

    @Override
    public UnionPlayerView getMainPlayerView() {
        return mainPlayerView;
    }

    @Override
    public UnionPlayerView getAvatarPlayerView() {
        return avatarPlayerView;
    }

    @Override
    public void addVideoListener(PlayerListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 46280, new Class[]{PlayerListener.class}, Void.TYPE).isSupported) {
            return;
        }
        player.addListener(listener);
    }

    /**
     * A loading toast is shown only when the toast service is registered. The labels are matched
     * exactly and case-sensitively, so any other value, such as "hd" or null, switches to
     * NONE_STANDARD.
     */
    @Override
    public void switchVideoDefinition(String definition) {
        if (PatchProxy.proxy(new Object[]{definition}, this, changeQuickRedirect, false, 46281, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        IDefinitionToastComponentService toastService = ComponentServiceManager.getInstance().getService(IDefinitionToastComponentService.class);
        if (toastService != null) {
            toastService.showLoading("清晰度切换中，请稍等...");
        }
        ZmsEngineStreamDefinition streamDefinition = ZmsEngineStreamDefinition.NONE_STANDARD;
        if ("SD".equals(definition)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_STANDARD;
        } else if ("HD".equals(definition)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_HIGH;
        } else if ("FHD".equals(definition)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_SUPER;
        } else if ("AUTO".equals(definition)) {
            streamDefinition = ZmsEngineStreamDefinition.DEFINITION_AUTO;
        }
        player.switchDefinition(streamDefinition);
    }

    @Override
    public <C extends AbsComponentService> C install() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46282, new Class[0], AbsComponentService.class);
        if (result.isSupported) {
            return (C) result.result;
        }
        C component = super.install();
        new BanxueClassUnStartComponentService(ComponentServiceManager.getInstance(), courseId, lessonId).install();
        return component;
    }


    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46283, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isError = false;
        isPause = false;
        isReady = false;

        LivingRoomViewModel livingRoomViewModel = new ViewModelProvider(
                (LiveBaseActivity) controllerProvider.getActivity()).get(LivingRoomViewModel.class);
        livingRoomViewModel.pausePlayEvent.removeObserver(observer);
    }


}

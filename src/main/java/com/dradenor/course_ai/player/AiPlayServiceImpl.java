package com.dradenor.course_ai.player;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.course_ai.container.InteractCloseHelper;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel;
import com.dradenor.course_ai.service.IRoomContainerService;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.course_ai.service.RoomLoadingServiceImpl;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.utils.AiPathFinder;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.common.logger.Logger;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The AI room's video player on the player engine, drawing into the room's player view. It plays
 * the lesson's downloaded playlist at once; as it plays, the signals due by its time go to
 * AiInteractManager one time at a time, and the video waits while a question is answered. At
 * its end (and when the last question there is answered) the end-of-class dialog opens.
 */
public class AiPlayServiceImpl extends AbsComponentService implements IAIPlayService {
    private static final Logger log = new Logger("AiPlayService", true);
    private final VideoPlayer player;
    private boolean question = true;
    /** the play time up to which the signals were handed on */
    private long handedOn = -1;

    public AiPlayServiceImpl(ControllerProvider controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        IRoomContainerService containers = controllerProvider.getService(IRoomContainerService.class);
        player = PlayerManager.getInstance().createPlayer(containers.getVideoRootContainer().findViewById(R.id.ai_player_view), null);
        player.addListener(new PlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                removeVideoLoading(true);
            }

            @Override
            public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
                handOn(currentTime);
            }

            @Override
            public void onCompleted() {
                handOn(player.getDuration());
                finishClassAtEnd();
            }
        });
        FragmentActivity activity = (FragmentActivity) controllerProvider.getActivity();
        // a question group answered: its page goes, and at the video's end the class ends
        AiPlayerViewModel.Companion.get(activity).getInteractQuestionUnLock().observe(activity, unlocked -> {
            InteractCloseHelper.forceFinishInteract();
            finishClassAtEnd();
        });
        showVideoLoading(true);
        String playlist = new File(AiPathFinder.getPrePath(courseId, lessonId), "video.m3u8").getAbsolutePath();
        player.prepare(new VideoConfig.VideoConfigBuilder(playlist).setUseMillSecond(true).setTimeUpdateInterval(200).build());
    }

    /** Hands on the first signals due after the last ones, up to now; none while a question is on. */
    private void handOn(long now) {
        if (AiInteractManager.isAnswering()) {
            player.pause();
            return;
        }
        Map.Entry<Long, List<MediaMessage>> due = new TreeMap<>(AISignalDirectoryManager.INSTANCE.getSignalsMap()).higherEntry(handedOn);
        if (due == null || due.getKey() > now) {
            handedOn = now;
            return;
        }
        handedOn = due.getKey();
        player.pause();
        log.d("handOn", "signals at " + due.getKey());
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(due.getKey()));
    }

    private void finishClassAtEnd() {
        IFinishClassService finish = controllerProvider.getService(IFinishClassService.class);
        if (finish != null && player.getDuration() > 0 && player.getCurrentPosition() >= player.getDuration()
                && !AiInteractManager.isAnswering() && !finish.isShowing()) {
            finish.finishClass();
        }
    }

    @Override
    public long getDurationOfMillionSecond() {
        return player.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void seekTo(long positionMs) {
        handedOn = positionMs;
        player.seekTo((int) positionMs);
    }

    @Override
    public void updateQuestionFlag(boolean isQuestion) {
        question = isQuestion;
        log.d("updateQuestionFlag", "question=" + question);
        // a key frame holds no question: the video goes on from there
        if (!question) {
            player.resume();
        }
    }

    @Override
    public void muteAudio(boolean mute) {
        player.setMute(mute);
    }

    @Override
    public void showVideoLoading(boolean show) {
        IRoomLoadingService loading = controllerProvider.getService(IRoomLoadingService.class);
        if (loading != null) {
            loading.showStatus(RoomLoadingServiceImpl.TYPE_VIDEO, show ? RoomLoadingServiceImpl.LOADING : RoomLoadingServiceImpl.DONE);
        }
    }

    @Override
    public void removeVideoLoading(boolean remove) {
        if (remove) {
            showVideoLoading(false);
        }
    }

    @Override
    public void release() {
        player.release();
    }
}

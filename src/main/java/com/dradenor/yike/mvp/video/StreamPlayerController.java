/*
 * Wraps a real-time audio/video engine for a live classroom screen. It creates and initialises one
 * RtcEngine, then offers guarded calls for preview, publishing, subscribing to remote streams,
 * muting, recording and screenshots. Engine callbacks arrive at mVideoListener and
 * mAudioRecordListener, which update the shared init, camera and publish state, send status
 * uploads and statistics, and pass each event on to every VideoListenerImpl in subscribers. Roster
 * and lesson changes from UserStatusManager become the same publish, unpublish and unsubscribe
 * events. Nearly every engine call waits for hasInit to reach STREAM_INIT_SUCCESS; release, reload
 * and logout reset that state, and activity stop and start pause and restore preview, publishing
 * and playback.
 */
package com.dradenor.yike.mvp.video;

import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.homework.base.AppInfo;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.base.LiveEventListener;
import com.baidu.homework.livecommon.baseroom.statistics.RoomStatistics;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.UserStatusModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.config.ConfigKeys;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.StatisticsEvent;
import com.baidu.homework.livecommon.logreport.LogReport;
import com.syronix.player.PlayerLog;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.base.SplitContent;
import com.syronix.player.callback.CallbackData;
import com.syronix.player.callback.CallbackListener;
import com.syronix.player.callback.CallbackRegistry;
import com.syronix.player.rtc.PreviewScreenShotCallback;
import com.syronix.player.rtc.RtcAudioListener;
import com.syronix.player.rtc.RtcEngine;
import com.syronix.player.rtc.RtcEngineAsyncImpl;
import com.syronix.player.rtc.RtcEngineImpl;
import com.syronix.player.rtc.RtcJoinCallback;
import com.syronix.player.rtc.RtcStateListener;
import com.syronix.player.rtc.StreamCreateListener;
import com.syronix.player.rtc.StreamsCreateListener;
import com.syronix.player.rtc.mic.MicStatusCallback;
import com.syronix.player.net.quality.NetQualityInfo;
import com.syronix.player.rtc.model.PlayMode;
import com.syronix.player.rtc.model.ResolutionType;
import com.syronix.player.rtc.model.SoundLevelInfo;
import com.syronix.player.rtc.model.StreamConfig;
import com.syronix.player.rtc.model.StreamStatus;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.common.logger.Logger;
import com.syronix.airclass.live.address.LiveAddressProvider;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.video.model.CourseData;
import com.dradenor.yike.mvp.video.model.MvpStreamModel;
import com.dradenor.yike.mvp.video.monitor.AudioRecordListenerAdapter;
import com.dradenor.yike.mvp.video.monitor.VideoListenerAdapter;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Works as a presenter bound to the hosting LiveBaseActivity and gets that activity's lifecycle,
 * home-key and screen events through the LiveBasePresenter and LiveEventListener overrides.
 * Surface bookkeeping is kept on the main thread, so results from the async subscribe calls are
 * posted through mHandler before they touch the surface maps.
 */
public class StreamPlayerController extends LiveBasePresenter implements LiveEventListener {

    public @interface Clarity {
        int NONE = 0;
        int SD = 1;
        int HD = 2;
        int FHD = 3;
        int AUTO = 4;
    }

    /**
     * Camera preview state held in ownCameraStatus. The first captured frame or a local screenshot
     * sets it to success, a camera open error or disconnect sets it to error, and stopPreview, the
     * home key, release, reload and logout put it back to unspecified. takePreviewScreenShot only
     * runs in the success state.
     */
    public static final int STREAM_CAMERA_UNSPECIFIED = -1;
    public static final int STREAM_CAMERA_PREVIEW_ERROR = 0;
    public static final int STREAM_CAMERA_PREVIEW_SUCCESS = 1;

    /**
     * 初始化状态未定义
     */
    public static final int STREAM_INIT_UNSPECIFIED = -1;
    /**
     * 初始化失败
     */
    public static final int STREAM_INIT_ERROR = 0;
    /**
     * 初始化成功
     */
    public static final int STREAM_INIT_SUCCESS = 1;

    /**
     * 推流状态未定义
     */
    public static final int STREAM_STATE_PUBLISH_UNSPECIFED = -1;
    /**
     * 未推流
     */
    public static final int STREAM_STATE_PUBLISH_UNSUCCESS = 0;
    /**
     * 推流成功
     */
    public static final int STREAM_STATE_PUBLISH_SUCCESS = 1;

    /**
     * True between a successful startAudioListener and stopAudioListener. While it is set,
     * startPublish also calls muteLocalAudio(false, openMic) right after publishing.
     */
    private boolean isStartRecording = false;

    /**
     * Read from the player config in initVideoPlayer. When true, getCurrentTimeStamp asks the
     * engine for its UTC timestamp instead of its own current timestamp.
     */
    private boolean mIsUseUtcTime  = false;

    private Logger log = new Logger("mvp_video_player_presenter", true);
    /**
     * Maps stream id to the rendering SurfaceView of every subscribed or previewed stream;
     * previews are keyed by the view's tag. A later subscribe with the same id replaces the entry.
     * The map is cleared on release, reload and logout, and both overlap work-arounds scan it.
     */
    private HashMap<String, SurfaceView> surfaces = new HashMap<>();
    /**
     * Courseware surfaces from two-view split subscriptions, keyed by the teacher stream id. Index
     * 0 of the engine's array goes here and index 1 goes to surfaces. In onFirstFrame, its first
     * entry is the area that camera surfaces inside it must be drawn above.
     */
    private HashMap<String, SurfaceView> lectureSurfaces = new HashMap<>();
    /**
     * Downstream listeners keyed by an integer slot; every engine callback is passed on to each
     * value. A concurrent map lets addListeners and removeListernr run while a dispatch loop is
     * iterating. Putting an existing key replaces the earlier listener.
     */
    private ConcurrentHashMap<Integer, VideoListenerImpl> subscribers = new ConcurrentHashMap<>();
    protected UserStatusManager userStatusManager;//管理所有学生信息的实体类，能感知和获取，当前所有的学生状态
    protected CourseData courseData;
    /**
     * Engine configuration supplied by the caller. initVideoPlayer fills in the uid, stream ids
     * and switch flags before init. teacherStreamId and startTime are read later for first-frame
     * handling, muting and isInClassTime.
     */
    private StreamConfig mSdkConfig ;
    /**
     * Built once in initVideoPlayer and never set back to null. Release and reload keep the same
     * instance, so a later initVideoPlayer call re-inits it instead of building a new one.
     */
    protected RtcEngine player;
    /**
     * Bound to the main looper. It brings async subscribe results onto the UI thread and delays
     * reload by one second. onDestroy removes every pending message, which also cancels a reload
     * that is still waiting.
     */
    protected Handler mHandler;
    /**
     * Uploads this user's stream status as a pair of integers. The callbacks send 1,0 on init
     * success, 0,0 on init error, 1,1 on publish success and 1,0 on publish failure.
     */
    private MvpStreamModel uploadModel;//打点

    /**
     * The single listener handed to the engine, through videoListenerAdapter, in initVideoPlayer.
     * Each override updates shared state, uploads or statistics, then passes the event to every
     * subscriber. Some subscriber method names differ from the engine's: remote student events
     * arrive as onRemoteUser calls, and mic connect results arrive as onMicHand calls.
     */
    private RtcStateListener mVideoListener = new VideoListenerDefaultImpl() {
        @Override
        public void onInitSuccess() {
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0);
            // Because this flag is set before the loop, a subscriber that reacts by calling
            // startPreview or a subscribe method already passes the hasInit check.
            hasInit = STREAM_INIT_SUCCESS;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInitSuccess();
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__init,
                    LogReport.LogBuilder.create()
                            .result(1)
                            .message("初始化成功")
                            .build());
        }

        @Override
        public void onInitError(int code, String msg) {
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 0, 0);
            // Recording the error lets addListeners replay it to subscribers that register later.
            hasInit = STREAM_INIT_ERROR;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInitError(code, msg);
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__init,
                    LogReport.LogBuilder.create()
                            .result(0)
                            .code(code)
                            .message("初始化失败 >> " + msg)
                            .build());
        }

        @Override
        public void onPublishSuccess(String streamId) {
            // onStart reads mPublishState when deciding whether to re-upload the 1,0 status after
            // the screen returns.
            mPublishState = STREAM_STATE_PUBLISH_SUCCESS;
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 1);
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onPublishSuccess(streamId);
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__push,
                    LogReport.LogBuilder.create()
                            .result(1)
                            .message("推流成功")
                            .build());
        }

        @Override
        public void onMicPushSuccess() {
            PlayerLog.logger.e("onMicPushSuccess", "语音流推成功");
            super.onMicPushSuccess();
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onMicPushSuccess();
            }
        }

        @Override
        public void onMicPushFail(int code, String msg) {
            super.onMicPushFail(code, msg);
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onMicPushFail(code, msg);
            }
        }

        @Override
        public void onMicConnectSuccess() {
            // The engine's mic connect success reaches subscribers as onMicHandSuccess;
            // onMicConnectFail likewise becomes onMicHandFailed.
            super.onMicConnectSuccess();
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onMicHandSuccess();
            }
        }

        @Override
        public void onMicConnectFail(int code, String msg) {
            super.onMicConnectFail(code, msg);
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onMicHandFailed(code, msg);
            }
        }

        @Override
        public void onPublishFailed(String streamId, int code) {
            mPublishState = STREAM_STATE_PUBLISH_UNSUCCESS;
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0);
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onPublishFailed(streamId, code);
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__push,
                    LogReport.LogBuilder.create()
                            .result(0)
                            .code(code)
                            .message("推流失败 >> " + streamId)
                            .build());
        }

        @Override
        public void onPlaySuccess(String streamId) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onPlaySuccess(streamId);
                log.e("onPlaySuccess", "playsuccess, streamId" + streamId);
            }
            // The play-success event is sent only when the lesson starts on today's date or no
            // start time is set. timeDiff is the milliseconds since this controller was
            // constructed, not since the subscribe call.
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_035, new String[]{"version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__pull,
                    LogReport.LogBuilder.create()
                            .result(1)
                            .message("拉流成功")
                            .build());
        }

        @Override
        public void netIsBadToast() {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.netIsBadToast();
                log.e("netIsBadToast", "netIsBadToast");
            }
        }

        @Override
        public void onInputStreamStartSwitchDefinition() {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInputStreamStartSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamEndSwitchDefinition() {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInputStreamEndSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamNeedSwitchDefinition() {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInputStreamNeedSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition currentStreamEngineDefinition) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInputStreamSwitchDefinitionFail(currentStreamEngineDefinition);
            }
        }

        @Override
        public void onInputStreamPackReceivePerBytes(int size, boolean success) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onInputStreamPackReceivePerBytes(size, success);
            }
        }

        private void stat(){
            for (SurfaceView exoSurfaceView : surfaces.values()) {
                boolean valid = false;
                if (exoSurfaceView.getHolder() != null && exoSurfaceView.getHolder().getSurface() != null) {
                    valid = exoSurfaceView.getHolder().getSurface().isValid();
                }
                PlayerLog.logger.e("monitor status", "PlaySuccess, surface = " + exoSurfaceView.getTag() + ", valid = " + valid);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PlayerLog.logger.e("monitor status", "PlaySuccess, surface = " + exoSurfaceView.getTag() + ", isAttach = " + exoSurfaceView.isAttachedToWindow());
                }
            }
        }

        @Override
        public void onPlayFail(int code, String msg,int action) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onPlayFail(code, msg);
            }
            // The teacher play-result failure is reported when msg equals the teacher stream id.
            if (isTeacherStream(msg)) {
                RoomStatistics.report(RoomStatistics.PLAY_RESULT, courseData.courseId, courseData.lessonId, "isSuccess", "0", "isNew", "1");
            }
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_036, new String[]{"version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            LogReport.report(
                    LogReport.Keys.EVENT_live_stream,
                    LogReport.Keys.NODE_live_stream__pull,
                    LogReport.LogBuilder.create()
                            .result(0)
                            .code(code)
                            .message("拉流失败")
                            .build());
        }

        @Override
        public void onRoomConnectStateChange(int state) {
            // States 0 and 1 are passed on unchanged. State 2 tears down and re-creates the engine
            // session through reload, and any other value is dropped.
            if (state == 0) {
                for (VideoListenerImpl impl : subscribers.values()) {
                    impl.onRoomConnectStateChange(state);
                }
            } else if (state == 1) {
                for (VideoListenerImpl variable : subscribers.values()) {
                    variable.onRoomConnectStateChange(state);
                }
            } else if (state == 2) {
                reload();
            }
        }

        @Override
        public void onReload() {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onReload();
            }
        }

        @Override
        public void onReleaseSuccess() {
            // Release resets the init and camera state but leaves mPublishState as it is. An
            // exception from a subscriber ends the remaining dispatch and is printed instead of
            // reaching the engine.
            hasInit = STREAM_INIT_UNSPECIFIED;
            ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
            try {
                for (VideoListenerImpl impl : subscribers.values()) {
                    impl.onReleaseSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoteStudentJoined(String streamId) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onRemoteUserJoined(streamId);
            }
        }

        @Override
        public void onRemoteStudentPublish(String streamId) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onRemoteUserPublish(streamId);
            }
        }

        @Override
        public void onRemoteStudentUnpublish(String streamId) {
            // The engine is asked to unsubscribe before subscribers hear of the unpublish. The
            // request is made only while an initialised engine exists.
            if (player != null && hasInit == STREAM_INIT_SUCCESS) {
                unsubscribeStreamId(streamId);
            }
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onRemoteUserUnpublish(streamId);
            }
        }

        @Override
        public void onRemoteStudentOffLine(String streamId) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onRemoteUserOffLine(streamId);
            }
        }


        /***
         * 远端用户被禁音
         */
        @Override
        public void onUserMuted(String streamId,boolean isVideoMute) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onUserMuted(streamId,isVideoMute);
            }
        }

        @Override
        public void onAccMobileRxTip(long rxTime) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onAccMobileRxTip(rxTime);
            }
        }

        @Override
        public void onSubscribe() {
            super.onSubscribe();
            try {
                for (VideoListenerImpl impl : subscribers.values()) {
                    impl.onSubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFirstFrame(String streamId) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onFirstFrame(streamId);
            }
            // A teacher first frame counts as a successful play result for room statistics; an
            // empty id skips that report.
            if (!TextUtils.isEmpty(streamId)){
                if(isTeacherStream(streamId)) {
                    RoomStatistics.report(RoomStatistics.PLAY_RESULT, courseData.courseId, courseData.lessonId, "isSuccess", "1", "isNew", "1");
                }
            }
            // For the teacher stream, in a half-layout room or once a split courseware surface
            // exists, camera surfaces lying fully inside the reference area are re-layered.
            if (streamId.equals(mSdkConfig.teacherStreamId)) {
                boolean isHalf = RoomData.isHalfType(RoomData.getEnterType(courseData.courseId, courseData.lessonId));
                boolean hasLecture = !lectureSurfaces.isEmpty();
                PlayerLog.logger.e("surfaceOverlap", "是老师流，isHalf = " + isHalf + ", hasLecture = " + hasLecture);
                if (isHalf || hasLecture) {
                    surfaceOverlapWorkAround();
                }
            }
        }

        // The reference area is the first courseware surface if there is one, otherwise the
        // teacher's camera surface. The work runs in a post on that view, so its global visible
        // rect reflects a finished layout. Each other attached surface whose rect lies fully
        // inside that area is removed, marked setZOrderMediaOverlay(true) and re-added, because a
        // SurfaceView's z-order applies when its surface is attached. Surfaces that are only
        // partly inside are left alone.
        private void surfaceOverlapWorkAround() {
            SurfaceView lecture = null;
            Iterator<SurfaceView> lectureIterator = lectureSurfaces.values().iterator();
            if (lectureIterator.hasNext()) {
                lecture = lectureIterator.next();
            }
            if (lecture == null) {
                SurfaceView camera = surfaces.get(mSdkConfig.teacherStreamId);
                lecture = camera;
            }
            if (lecture != null) {
                final SurfaceView finalLecture = lecture;
                lecture.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect lectureRect = new Rect();
                        finalLecture.getGlobalVisibleRect(lectureRect);
                        PlayerLog.logger.e("surfaceOverlap", "课件区rect = " + lectureRect);
                        for (SurfaceView cameraSurface : surfaces.values()) {
                            // isAttachedToWindow needs KitKat, so on older releases every surface
                            // counts as attached.
                            boolean realAttach = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                realAttach = cameraSurface.isAttachedToWindow() && (cameraSurface != finalLecture);
                            }
                            //临时方案， 遍历
                            if(realAttach){
                                Rect cameraRect = new Rect();
                                cameraSurface.getGlobalVisibleRect(cameraRect);
                                PlayerLog.logger.e("surfaceOverlap", "流rect = " + cameraRect);
                                //有包含关系才处理
                                if (lectureRect.contains(cameraRect)) {
                                    PlayerLog.logger.e("surfaceOverlap", "包含，需要刷新");
                                    ViewParent parent = cameraSurface.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ViewGroup group = (ViewGroup) parent;
                                        group.removeView(cameraSurface);
                                        cameraSurface.setZOrderMediaOverlay(true);
                                        group.addView(cameraSurface);
                                    }
                                }else{
                                    PlayerLog.logger.e("surfaceOverlap", "不包含，跳过");
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onFirstFrameCaptured() {
            // A captured local frame shows the camera works, which unlocks takePreviewScreenShot.
            ownCameraStatus = STREAM_CAMERA_PREVIEW_SUCCESS;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onFirstFrameCaptured();
            }
        }

        @Override
        public void onCameraOpenError() {
            ownCameraStatus = STREAM_CAMERA_PREVIEW_ERROR;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onCameraOpenError();
            }
        }

        @Override
        public void onCameraDisconnect() {
            ownCameraStatus = STREAM_CAMERA_PREVIEW_ERROR;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onCameraDisconnect();
            }
        }

        /**
         * 自身屏幕截图成功
         */
        @Override
        public void onLocalScreenShot(String bitmapBytes, int width, int height) {
            // A successful local screenshot also marks the preview as working.
            ownCameraStatus = STREAM_CAMERA_PREVIEW_SUCCESS;
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onLocalScreenShot(bitmapBytes, width, height);
            }
        }

        @Override
        public void onVideoSizeChanged(String streamId, int width, int height) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onVideoSizeChanged(streamId, width, height);
            }
        }


        @Override
        public void onMediaInfo(String streamId, long whatInfo, String extra) {
            super.onMediaInfo(streamId, whatInfo, extra);
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onMediaInfo(streamId, whatInfo, extra);
            }
        }

        @Override
        public void onRefreshSdk() {
            // An SDK refresh request from the engine is handled the same way as connect state 2.
            reload();
        }
    };

    /**
     * 是否在堂堂测页面，是则onStop时不停止拉流
     */
    private boolean isTestForground = false;

    /**
     * Audio listener registered with the engine through audioRecordListenerAdapter. Start results
     * are only logged, while the user's own sound level and other users' sound levels go to every
     * subscriber.
     */
    private RtcAudioListener mAudioRecordListener = new RtcAudioListener() {
        @Override
        public void onStartSucess() {
            log.e("AudioRecordListener", "onStartSucess");
        }

        @Override
        public void onStartError(String msg) {
            log.e("AudioRecordListener", "onStartError");
        }

        @Override
        public void onSelfSoundLevel(String streamId, float level) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onSelfSoundLevel(streamId, level);
            }
        }

        @Override
        public void onOthersSoundLevel(SoundLevelInfo[] soundLevelInfos) {
            for (VideoListenerImpl impl : subscribers.values()) {
                impl.onOthersSoundLevel(soundLevelInfos);
            }
        }

        @Override
        public void onAudioRecordCallback(byte[] audioRecord, int bits, int sampleRate, int channel, int frameNum, String streamId) {

        }
    };

    /**
     * 自身学生临时状态
     * 用户初始化状态
     */
    private int hasInit = STREAM_INIT_UNSPECIFIED;

    /**
     * 自身摄像头预览状态
     */
    public int ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
    /**
     * Set by onStop and cleared by onStart. While it is true, lesson and user status updates from
     * UserStatusManager are ignored.
     */
    private boolean mIsStop = false;

    /**
     * Publish state: success after the engine reports a publish, unsuccess after a publish
     * failure, and unspecified after any stop, release, reload or logout.
     */
    private int mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;

    /**
     * Caller-supplied rule that picks a PlayMode for each stream. When it is null,
     * getSubscribeStreamModeSetting builds a default rule.
     */
    protected RtcJoinCallback subscribeStreamModeSetting;

    private boolean isSpeechEvalu = false;

    //记录开始拉流时间
    private long startPlayerTime = 0;

    /**
     * Pull-stream statistics. E8A_034 is sent when a subscribe starts, E8A_035 on play success and
     * E8A_036 on play failure. Each carries the version, the async flag and timeDiff, and each is
     * sent only when isInClassTime holds.
     */
    public static StatisticsEvent E8A_034 = new StatisticsEvent("拉流成功率开始拉流","E8A_034",EventStatistics.DEFAULT_TYPE);
    public static StatisticsEvent E8A_035 = new StatisticsEvent("拉流成功率拉流成功","E8A_035",EventStatistics.DEFAULT_TYPE);
    public static StatisticsEvent E8A_036 = new StatisticsEvent("拉流成功率拉流失败","E8A_036",EventStatistics.DEFAULT_TYPE);

    /**
     * Construction order matters: mSdkConfig and courseData, with the own stream id, must be set
     * before initVideoPlayer reads them. The status listener is attached before init, so updates
     * during init already reach it. startPlayerTime taken here is the base for every timeDiff.
     */
    public StreamPlayerController(LiveBaseActivity activity, long courseId, long lessonId, StreamConfig mSdkConfig, UserStatusManager userStatusManager, RtcJoinCallback subscribeStreamModeSetting) {
        super(activity);

        this.mSdkConfig = mSdkConfig;

        startPlayerTime = System.currentTimeMillis();
        this.userStatusManager = userStatusManager;
        mHandler = new Handler(Looper.getMainLooper());

        this.subscribeStreamModeSetting = subscribeStreamModeSetting;

        courseData = new CourseData(courseId, lessonId);
        // The own stream id is looked up in the roster by the logged-in uid. It is later used as
        // both streamId and publishStreamId in the engine config.
        courseData.setOwnerStreamId(userStatusManager.queryStreamIdByUid(LiveCommonHelper.getInstance().getUid()));
        userStatusManager.addChangeListener(new UserStatusManager.UserStatusListener<UserStatusModel>() {
            @Override
            public void onLessonStatusUpdate() {
                // A liveStatus of 2 marks the upload model as after class; any other value clears
                // that mark.
                if (uploadModel != null) {
                    if (userStatusManager.liveStatus == 2) {
                        uploadModel.setAfterClass(true);
                    } else {
                        uploadModel.setAfterClass(false);
                    }
                }
                if (!mIsStop) {
                    PlayerLog.logger.e("onLessonStatusUpdate()", "mIsStop false");
                    if (subscribers == null) {
                        return;
                    }
                    // If the room status converts to online status 1, the teacher stream is
                    // announced as published, but only after init. Otherwise subscribers are told
                    // it is unpublished, even before init, and an initialised engine unsubscribes
                    // it.
                    if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            for (VideoListenerImpl variable : subscribers.values()) {
                                variable.onRemoteUserPublish(courseData.getTeacherStreamId());
                            }
                        }
                    } else {
                        for (VideoListenerImpl variable : subscribers.values()) {
                            variable.onRemoteUserUnpublish(courseData.getTeacherStreamId());
                        }
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            unsubscribeStreamId(courseData.getTeacherStreamId());
                        }
                    }
                }
            }

            @Override
            public void onUserStatusUpdate(UserStatusModel model) {
                if (!mIsStop) {
                    PlayerLog.logger.e("onUserStatusUpdate()", "mIsStop false, " + model.streamId);
                    if (videoListenerAdapter == null) {
                        return;
                    }
                    // Each user update becomes one event: online status 0 means offline plus an
                    // unsubscribe once initialised, and stream status 0 means joined. Anything
                    // else means published, and it is reported only after init.
                    if (model.onlineStatus == 0) {
                        videoListenerAdapter.onRemoteStudentOffLine(model.streamId);
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            unsubscribeStreamId(model.streamId);
                        }
                    } else if (model.streamStatus == 0) {
                        videoListenerAdapter.onRemoteStudentJoined(model.streamId);
                    } else {
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            videoListenerAdapter.onRemoteStudentPublish(model.streamId);
                        }
                    }
                }
            }

            @Override
            public void onUserJoin() {

            }

            @Override
            public void onTeacherCamerStatChange(boolean isOpen) {
                if (subscribers == null) {
                    return;
                }
                for (VideoListenerImpl impl : subscribers.values()) {
                    impl.onTeacherCamerStatChange(isOpen);
                }
            }
        });
        initVideoPlayer();
        uploadModel = new MvpStreamModel(courseData.getLiveType(), this.courseData.lessonId, this.courseData.getGroupId(), this.courseData.courseId, this.courseData.getLiveRoomId());
    }


    /**
     * 解决SurfaceView覆盖问题的临时方案
     */
    public void playerSurfaceOverlapWorkAround(ViewGroup surface) {
        if (surface == null) {
            return;
        }
        Rect playerRect = new Rect();
        surface.getGlobalVisibleRect(playerRect);
        PlayerLog.logger.e("surfaceOverlap", "播放器区域rect = " + playerRect);
        for (SurfaceView cameraSurface : surfaces.values()) {
            boolean realAttach = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                realAttach = cameraSurface.isAttachedToWindow();
            }
            if (realAttach) {
                Rect cameraRect = new Rect();
                cameraSurface.getGlobalVisibleRect(cameraRect);
                PlayerLog.logger.e("surfaceOverlap", "播放器流rect = " + cameraRect);
                //有包含关系才处理
                if (playerRect.contains(cameraRect)) {
                    PlayerLog.logger.e("surfaceOverlap", "播放器包含，需要刷新");
                    ViewParent parent = cameraSurface.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) parent;
                        group.removeView(cameraSurface);
                        cameraSurface.setZOrderMediaOverlay(true);
                        group.addView(cameraSurface);
                    }
                } else {
                    PlayerLog.logger.e("surfaceOverlap", "播放器不包含，跳过");
                }
            }
        }
    }


    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches when the teacher id is also
     * null.
     */
    private boolean isTeacherStream(String streamId) {
        return TextUtils.equals(streamId, courseData.getTeacherStreamId());
    }

    /**
     * Acts only after an onStop. If init succeeded and no publish is active, the 1,0 status is
     * uploaded again, and each subscriber is then asked to restore its state. An upload exception
     * is printed so that restoring still takes place.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mIsStop) {
            PlayerLog.logger.e("onStart()", "恢复流");
            mIsStop = false;
            try {
                if (uploadModel != null && hasInit == STREAM_INIT_SUCCESS && mPublishState != STREAM_STATE_PUBLISH_SUCCESS) {
                    uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (subscribers == null) {
                return;
            }
            if (hasInit == STREAM_INIT_SUCCESS) {
                for (VideoListenerImpl impl : subscribers.values()) {
                    impl.onRestoreStudentState();
                }
            }
        }
    }

    /**
     * 直播中切换清晰度
     */
    public void switchLiveDefinition(ZmsEngineStreamDefinition title) {
        if (player != null) {
            player.switchDefinition(title);
        }
    }

    /**
     * Uses device time when no engine exists; otherwise mIsUseUtcTime chooses between the engine's
     * UTC timestamp and its current timestamp.
     */
    public long getCurrentTimeStamp() {
        if (player == null) {
            return System.currentTimeMillis();
        } else {
            if(mIsUseUtcTime) {
                return player.getUtcTimeStamp();
            } else {
                return player.getCurrentTimeStamp();
            }
        }
    }

    /**
     * Without an engine, a fixed default value is logged and returned.
     */
    public long getNtpOffset() {
        if (player == null) {
            PlayerLog.logger.e("getNtpOffset", "player为空，异常返回默认值： 922337203685477");
            return 922337203685477L;
        } else {
            return player.getNtpOffset();
        }
    }

    /**
     * Stops preview and publish first, then all playback unless the in-class test page is showing.
     * Recording is stopped last with publish=false, which mutes local audio. Every step except
     * stopAllPlay is skipped by its own guard when the engine is not initialised.
     */
    @Override
    public void onStop() {
        super.onStop();
        PlayerLog.logger.e("onStop()", "停止流");

        mIsStop = true;

        stopPreview();
        stopPublish();

        if (!isTestForground) {
            stopAllPlay();
        } else {
            PlayerLog.logger.e("onStop", "正在堂堂测页面，不暂停拉流");
        }
        stopAudioListener(false);
    }

    /**
     * Has no init check, only a null check, so playback is stopped even while the init result is
     * pending.
     */
    private void stopAllPlay() {
        PlayerLog.logger.e("stopAllPlay", "");
        if (player != null) {
            player.stopAllPlay();
        }
    }

    public void takePreviewScreenShot(int width, int height, PreviewScreenShotCallback callback) {
        if (player != null && ownCameraStatus == STREAM_CAMERA_PREVIEW_SUCCESS) {
            player.takePreviewScreenShot(width, height, callback);
        }
    }

    /**
     * Listeners are registered with videoListenerAdapter, which the engine calls. A
     * VideoListenerAdapter instance passed in is dropped without notice.
     */
    public void addVideoListener(RtcStateListener listener) {
        if (listener instanceof VideoListenerAdapter) {//防止这种情况存在
        } else {
            videoListenerAdapter.register(listener);
        }
    }

    public void removeVideoListener(RtcStateListener listener) {
        videoListenerAdapter.unregister(listener);
    }


    public void addAudioRecordListener(RtcAudioListener listener) {
        if (listener instanceof AudioRecordListenerAdapter) {//防止这种情况存在
        } else {
            audioRecordListenerAdapter.register(listener);
        }
    }

    public void removeAudioRecordListener(RtcAudioListener listener) {
        audioRecordListenerAdapter.unregister(listener);
    }

    /**
     * Loads the player config once, when isUpdatePlayerConfig is still null, then reads the
     * UTC-time and async-engine choices for this app id. Only the first call builds the engine and
     * registers both listeners. Every call refreshes the config fields and calls init, which is
     * how reload re-inits the kept instance. Fast mode follows the room view model's live data for
     * as long as the activity lives.
     */
    public void initVideoPlayer() {
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }

        mIsUseUtcTime = PlayerConfigUtil.getIsStreamUtcTime(AppInfo.getAppId());
        PlayerLog.logger.e("", "mIsUseUtcTime= " + mIsUseUtcTime);

        if (player == null) {
            boolean isUseRtcAsync = PlayerConfigUtil.getIsPlayerAsync(AppInfo.getAppId());
            PlayerLog.logger.e("", "创建流媒体接口类isUseRtcAsync= " + isUseRtcAsync);
            if (isUseRtcAsync) {
                player = new RtcEngineAsyncImpl(activity);
            } else {
                player = new RtcEngineImpl(activity);
            }
            player.setVideoListener(videoListenerAdapter.register(mVideoListener));
            player.setAudioRecordListener(audioRecordListenerAdapter.register(mAudioRecordListener));
        }

        // When the callback registry is enabled, engine callback data is forwarded to it; null
        // data is dropped.
        if (CallbackRegistry.Holder.getInstance().isEnabled()) {
            CallbackListener callbackListener = new CallbackListener() {
                @Override
                public void callBack(CallbackData callbackData) {
                    if (callbackData != null) {
                        CallbackRegistry.Holder.getInstance().onCallback(callbackData);
                    }
                }
            };
            player.setCallbackListener(callbackListener);
        }

        AppSwitchItem isHidden = SwitchConfig.getSwitch(ConfigKeys.SwitchKey.HiddenWaterMark);
        AppSwitchItem clearSwitch = SwitchConfig.getSwitch(ConfigKeys.SwitchKey.MultiLinkVideoDefinitionSwitch);

        // A switch whose match value is 1 turns its feature on; any other value turns it off.
        mSdkConfig.hideWaterMark = isHidden.match == 1; //是否隐藏水印
        mSdkConfig.uid = LiveCommonHelper.getInstance().getUid();//用户id
        mSdkConfig.streamId = courseData.getOwnerStreamId();
        mSdkConfig.publishStreamId = courseData.getOwnerStreamId();
        mSdkConfig.multiLinkDefinitionSwitch = clearSwitch.match == 1;

        PlayerLog.logger.e("buildConfig:", mSdkConfig.toString());
        // The schedule and signal URLs may be empty strings when neither storage nor the address
        // provider has a value.
        player.init(mSdkConfig, getScheduleUrl(), getSignalUrl(), getSubscribeStreamModeSetting());

        MutableLiveData<Boolean> isFastModeLiveData = LivingRoomViewModel.of(activity).fastMode;
        if (isFastModeLiveData != null) {
            isFastModeLiveData.observe(activity, fastModeObserver);
            player.setFastMode(isFastModeLiveData.getValue());
        }
    }

    /**
     * Statistics version: "2" for the two engine classes built here, "1" when no engine exists.
     */
    public String getVersion() {
        if (player != null && (player instanceof RtcEngineImpl || player instanceof RtcEngineAsyncImpl)) {
            return "2";
        }
        return "1";
    }

    /**
     * Passes later fast-mode changes to the engine; onDestroy removes this observer.
     */
    private Observer<Boolean> fastModeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (player != null) {
                player.setFastMode(aBoolean);
            }
        }
    };

    private boolean isUserNew() {
        boolean isAndroidTrtcSwitch = SwitchConfig.getSwitch(ConfigKeys.SwitchKey.AndroidTrtcSwitch).match == 1;
        boolean isHalfMixRoom = RoomData.isMixRoom(getCourseId(), getLessonId());
        boolean state = isHalfMixRoom || isAndroidTrtcSwitch;
        PlayerLog.logger.e("buildConfig:", "isMix = " + isHalfMixRoom + ", isUseNew = " + isAndroidTrtcSwitch + ", res = " + state);
        return state;
    }

    private String getScheduleUrl() {
        String data = DataStorage.getString("sdk_signal_schedule_address");
        if (!TextUtils.isEmpty(data)) {
            return "https://" + data;
        }
        data = LiveAddressProvider.getScheduleAddress();
        if (!TextUtils.isEmpty(data)) {
            return "https://" + data;
        }
        return "";
    }

    private String getSignalUrl() {
        String data = DataStorage.getString("sdk_signal_pull_address");
        if (!TextUtils.isEmpty(data)) {
            return "https://" + data;
        }
        data = LiveAddressProvider.getSignalAddress();
        if (!TextUtils.isEmpty(data)) {
            return "https://" + data;
        }
        return "";
    }

    /**
     * 如果有这个信令的设置信息，则使用这个信令的，没有则使用默认的
     */
    private RtcJoinCallback getSubscribeStreamModeSetting() {
        // The default rule plays the teacher stream and the stream of the user now on the mic in
        // RTC_LIVE mode, and every other stream in RTC_MEETING mode. Any exception, such as one
        // from the roster lookup, also falls back to RTC_MEETING. Example: with the teacher's id
        // as the argument, the first branch returns RTC_LIVE.
        if (subscribeStreamModeSetting == null) {
            return new RtcJoinCallback() {
                @Override
                public PlayMode transferMode(String streamId) {
                    try {
                        String teacherStreamId = courseData.getTeacherStreamId();
                        String micingStreamId = "";
                        if (userStatusManager != null && userStatusManager.getMicingUser() != null) {
                            micingStreamId = userStatusManager.getMicingUser().streamId;
                        }
                        if (TextUtils.equals(teacherStreamId, streamId)) { //老师流
                            return PlayMode.RTC_LIVE;
                        } else if (TextUtils.equals(micingStreamId, streamId)) { //正在连麦
                            return PlayMode.RTC_LIVE;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return PlayMode.RTC_MEETING;
                }
            };
        }
        return subscribeStreamModeSetting;
    }

    /**
     * Returns null when no engine exists.
     */
    public NetQualityInfo getStaticsReport(String streamId) {
        if (player != null) {
            return player.getStaticsReport(streamId);
        }
        return null;
    }

    /**
     * The home key stops only the camera preview; publishing and playback keep running.
     * ownCameraStatus becomes unspecified even when the engine is not initialised.
     */
    @Override
    public void onHomeKeyEnent() {
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            PlayerLog.logger.e("onHomeKeyEvent", "点击home键");
            //点击home键，停止预览
            player.stopPreview();
        }
    }

    @Override
    public void onScreenEvent(boolean isOn) {

    }

    /**
     * Returns the engine built during construction; release and reload do not clear this
     * reference.
     */
    public RtcEngine getVideoImpl() {
        return player;
    }

    @Override
    public void onLongHomeKeyEvent() {

    }

    /**
     * Pending handler work, including a delayed reload, is cancelled before release, so the engine
     * is not re-inited after teardown. The adapters are released and the fast-mode observer is
     * detached last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        releaseSDK();
        subscribers.clear();
        if (videoListenerAdapter != null) {
            videoListenerAdapter.release();
        }
        if (audioRecordListenerAdapter != null) {
            audioRecordListenerAdapter.release();
        }
        MutableLiveData<Boolean> isFastModeLiveData = LivingRoomViewModel.of(activity).fastMode;
        if (isFastModeLiveData != null) {
            isFastModeLiveData.removeObserver(fastModeObserver);
        }
    }

    @Override
    public void onNetChange() {

    }

    /**
     * Returns 0 when no engine exists.
     */
    public int getCurrentMicPushStatus(){
        if(player !=null){
            return player.getCurrentMicPushStatus();
        }
        return 0;
    }

    /**
     * Registers a subscriber and replays the current init result to it, except for slot 4, which
     * gets no replay. Success calls onInitSuccess, error calls onInitError with code 0 and an
     * empty message, and the unspecified state replays nothing. Example: a listener added after
     * init succeeded gets onInitSuccess at once.
     */
    public void addListeners(int variable, VideoListenerImpl videoListener) {
        subscribers.put(variable, videoListener);
        if (variable != 4) {
            if (hasInit == STREAM_INIT_SUCCESS) {
                videoListener.onInitSuccess();
            } else if (hasInit == STREAM_INIT_ERROR) {
                videoListener.onInitError(0, "");
            }
        }
    }

    /**
     * Removes by slot; an unknown slot changes nothing.
     */
    public void removeListernr(int variable) {
        subscribers.remove(variable);
    }


    /**
     * Returns null until init succeeds. The preview view is stored under its tag, which must be a
     * String for the cast to work, so the overlap work-arounds include it.
     */
    public SurfaceView startPreview() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            SurfaceView localView = player.startPreview();
            if (localView != null) {
                surfaces.put((String) localView.getTag(), localView);
            }
            return localView;
        }
        return null;
    }


    /**
     * Publishes in RTC_MEETING mode and keeps the camera as the engine currently has it. With no
     * engine, hasVideo stays false, and the overload then does nothing.
     */
    public void startPublish(boolean openMic) {
        boolean hasVideo = false;
        if (player != null) {
            hasVideo = player.isVideoEnabled();
        }
        startPublish(PlayMode.RTC_MEETING, openMic, hasVideo);
    }


    /**
     * While recording is in progress, local audio is unmuted after the publish, with openMic as
     * the second argument.
     */
    public void startPublish(PlayMode playMode, boolean openMic, boolean openCamera) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.startPublish(playMode, openMic, openCamera);
            if (isStartRecording) {
                player.muteLocalAudio(false, openMic);
            }
        }
    }

    /**
     * Reports muted (true) whenever the engine is missing or not initialised.
     */
    public boolean getLocalAudioMuted() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            return player.isLocalAudioMuted();
        }
        return true;
    }

    /**
     * Unlike stopFastModePublish and stopForceModePublish, which report 1,0, this method reports
     * 0,0, and it reports nothing while the test page is showing.
     */
    public void stopPublish() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.stopPublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            if (!isTestForground) {
                //如果在测试页面则不需要更改自己的状态
                uploadModel.uploadStatus(courseData.getOwnerStreamId(), 0, 0);
            }
        }
    }

    public void stopFastModePublish() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.stopPublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0);
        }
    }

    /**
     * Same as stopFastModePublish, but it uses the engine's forced stop.
     */
    public void stopForceModePublish() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.stopForcePublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0);
        }
    }

    /**
     * Stops preview, then publish; playback and recording keep running.
     */
    public void onExit() {
        stopPreview();
        stopPublish();
    }

    public void stopPreview() {
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.stopPreview();
        }
    }

    /**
     * On entering the test page with an initialised engine, the cached room template is checked.
     * If its teacher stream config type is not 1, the teacher stream is subscribed again with an
     * empty key, clarity 0 and audio on. Missing template fields throw and are only logged, and
     * the 1,0 status is then uploaded. Leaving the page only clears the flag, so the next onStop
     * stops playback again.
     */
    public void isInTesting(boolean value) {
        this.isTestForground = value;
        if (value && courseData != null && hasInit == STREAM_INIT_SUCCESS) {
            try {
                TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseData.courseId, courseData.lessonId);
                if (initroom != null && initroom.studentTplConf.styleConfigDTO.teacherStreamconf.type != 1) {
                    log.e("isInTesting", "老师拉流，需要重新订阅");
                    subscribeStreamId(courseData.getTeacherStreamId(), "", 0, true);
                } else {
                    log.e("isInTesting", "老师不拉流，不需要重新订阅");
                }
            } catch (Exception e) {
                log.e("isInTesting", "initroom数据有问题");
            }
            uploadStatus(1, 0);
        }
    }

    /**
     * After the engine returns a surface, the start event is reported with version "2". Storing
     * the surface and calling the caller's listener are posted to the main thread, and a null
     * surface skips both. The teacher start event fires at once on the callback's thread, before
     * the posted work runs.
     */
    public void subscribeStreamIdAsync(String streamId, String key, @Clarity int clarity, boolean isPlayAudio ,StreamCreateListener createStreamListener) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            ResolutionType resolutionType = getResolutionType(clarity);
            player.subscribeStreamAsync(streamId, key, resolutionType, isPlayAudio, new StreamCreateListener() {
                @Override
                public void createStreamResult(SurfaceView surfaceView) {
                    if (isInClassTime()) {
                        long timeDiff = System.currentTimeMillis() - startPlayerTime;
                        EventStatistics.report(E8A_034, new String[]{"version", "2", "isAsync", PlayerConfigUtil.getAsyncPoint()
                                , "timeDiff", timeDiff + ""});
                    }
                    mHandler.post(() -> {
                        if (surfaceView != null) {
                            surfaces.put(streamId, surfaceView);
                            if (createStreamListener != null) {
                                createStreamListener.createStreamResult(surfaceView);
                            }
                        }
                    });
                    startEvent(streamId);
                }
            });
        }
    }

    /**
     * Maps clarity the same way as getResolutionType, subscribes synchronously, stores the surface
     * under streamId, and reports the start and teacher-start events. Returns null when not
     * initialised. Example: clarity 2 subscribes at RTC_HD, while clarity 0 passes a null
     * resolution.
     */
    public SurfaceView subscribeStreamId(String streamId, String key, @Clarity int clarity, boolean isPlayAudio) {
        ResolutionType resolutionType = null;
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            switch (clarity) {
                case Clarity.SD:
                    resolutionType = ResolutionType.RTC_SD;
                    break;
                case Clarity.HD:
                    resolutionType = ResolutionType.RTC_HD;
                    break;
                case Clarity.FHD:
                    resolutionType = ResolutionType.RTC_FHD;
                    break;
                case Clarity.AUTO:
                    resolutionType = ResolutionType.RTC_AUTO;
                    break;
            }
            SurfaceView surfaceView = player.subscribeStream(streamId, key, resolutionType, isPlayAudio);
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_034, new String[]{"version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            if (surfaceView != null) {
                surfaces.put(streamId, surfaceView);
            }
            teacherStartEvent(streamId);
            return surfaceView;
        }
        return null;
    }

    /**
     * startTime is in seconds and is multiplied by 1000 for Date. Both moments are formatted as
     * yyyyMMdd in the default time zone and compared as strings, so only the calendar day counts.
     * A start time of 0 or less always counts as in class.
     */
    private boolean isInClassTime() {
        if (0 < mSdkConfig.startTime) {
            Date lessonStart = new Date(mSdkConfig.startTime * 1000);
            Date now = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            String nowDate = sdf.format(now);
            String lessonStartDate = sdf.format(lessonStart);
            return lessonStartDate.equals(nowDate);
        }
        return true;
    }

    private void startEvent(String streamId) {
        teacherStartEvent(streamId);
    }

    private void teacherStartEvent(String streamId) {
        if (isTeacherStream(streamId)) {
            RoomStatistics.report(RoomStatistics.TEACHER_STREAM_START, getCourseId(), getLessonId());
        }
    }

    /**
     * Short form with clarity 0, so a null resolution, and no audio playback.
     */
    public SurfaceView subscribeStreamId(String streamId, String key) {
        return subscribeStreamId(streamId, key, 0, false);
    }


    /**
     * Short form with clarity 0, so the engine gets a null resolution.
     */
    public SurfaceView[] subscribeTeacherStream(String streamId, String key, SplitContent splitContent) {
        return subscribeTeacherStream(streamId, key, splitContent, 0);
    }

    /**
     * Any value outside SD, HD, FHD and AUTO, including Clarity.NONE, returns null.
     */
    private ResolutionType getResolutionType(int clarity) {
        ResolutionType resolutionType = null;
        switch (clarity) {
            case Clarity.SD:
                resolutionType = ResolutionType.RTC_SD;
                break;
            case Clarity.HD:
                resolutionType = ResolutionType.RTC_HD;
                break;
            case Clarity.FHD:
                resolutionType = ResolutionType.RTC_FHD;
                break;
            case Clarity.AUTO:
                resolutionType = ResolutionType.RTC_AUTO;
                break;
        }
        return resolutionType;
    }

    /**
     * 异步使用split， 老师
     */
    public void subscribeTeacherStreamAsync(String streamId,
                                            String key,
                                            SplitContent splitContent,
                                            @Clarity int clarity,
                                            StreamsCreateListener createStreamListener) {
        // Unlike subscribeStreamIdAsync, the start event is reported before the request. The
        // result is handled on the main thread: one surface goes to surfaces, while two go to
        // lectureSurfaces (index 0) and surfaces (index 1). Any other count is not stored. The
        // teacher start event and the caller's listener run even for a null result.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            ResolutionType resolutionType = getResolutionType(clarity);
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_034, new String[]{"version", "2", "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            player.subscribeSplitStreamAsync(streamId, splitContent, key, resolutionType, new StreamsCreateListener() {
                @Override
                public void createStreamResult(SurfaceView[] surfaceViews) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (surfaceViews != null && surfaceViews.length == 1) {
                                surfaces.put(streamId, surfaceViews[0]);
                            }
                            if (surfaceViews != null && surfaceViews.length == 2) {
                                lectureSurfaces.put(streamId, surfaceViews[0]);
                                surfaces.put(streamId, surfaceViews[1]);
                            }
                            teacherStartEvent(streamId);
                            if (createStreamListener != null) {
                                createStreamListener.createStreamResult(surfaceViews);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Split 老师访问
     */
    public SurfaceView[] subscribeTeacherStream(String streamId,
                                                String key,
                                                SplitContent splitContent,
                                                @Clarity int clarity) {
        // Synchronous split subscribe that stores surfaces with the same array rules as the async
        // form. It returns the engine's array as it is, which may be null, and returns null when
        // not initialised.
        ResolutionType resolutionType = null;
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            switch (clarity) {
                case Clarity.SD:
                    resolutionType = ResolutionType.RTC_SD;
                    break;
                case Clarity.HD:
                    resolutionType = ResolutionType.RTC_HD;
                    break;
                case Clarity.FHD:
                    resolutionType = ResolutionType.RTC_FHD;
                    break;
                case Clarity.AUTO:
                    resolutionType = ResolutionType.RTC_AUTO;
                    break;
            }
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_034, new String[]{"version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            SurfaceView[] teacherSurface = player.subscribeSplitStream(streamId, splitContent, key, resolutionType);
            if (teacherSurface != null) {
                if (teacherSurface.length == 1) {
                    surfaces.put(streamId, teacherSurface[0]);
                }
                if (teacherSurface.length == 2) {
                    lectureSurfaces.put(streamId, teacherSurface[0]);
                    surfaces.put(streamId, teacherSurface[1]);
                }
            }
            teacherStartEvent(streamId);
            return teacherSurface;
        }
        return null;
    }

    /**
     * 通过拉流地址播放
     */
    public SurfaceView subscribeRtmpStreamId(String streamId, String[] streamUrls) {
        // Plays the stream from pull URLs rather than by RTC subscribe, so no clarity applies. The
        // surface is stored and the statistics are reported like the other subscribe calls.
        SurfaceView teacherSurface = null;
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            teacherSurface = player.subscribeRtmpStream(streamId, streamUrls);
            if (isInClassTime()) {
                long timeDiff = System.currentTimeMillis() - startPlayerTime;
                EventStatistics.report(E8A_034, new String[]{"version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint()
                        , "timeDiff", timeDiff + ""});
            }
            if (teacherSurface != null) {
                surfaces.put(streamId, teacherSurface);
            }
            teacherStartEvent(streamId);
            return teacherSurface;
        }
        return null;
    }

    /**
     * Stops the engine subscription but keeps the SurfaceView in surfaces.
     * unsubscribeAndCleanStreamId also releases both the camera view and the courseware view and
     * removes them from the maps.
     */
    public void unsubscribeStreamId(String streamId) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.unsubscribeStream(streamId);
        }
    }

    public void unsubscribeAndCleanStreamId(String streamId) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.unsubscribeStream(streamId);
            player.releaseSurface(surfaces.get(streamId));
            surfaces.remove(streamId);

            player.releaseSurface(lectureSurfaces.get(streamId));
            lectureSurfaces.remove(streamId);
        }
    }

    /**
     * Last known audio mute state per stream id. muteId writes it for stream type 1, muteAllAudio
     * updates it, and releaseSDK clears it.
     */
    private Map<String, Boolean> streamAudioMuteStatus = new HashMap<>();//静音记录

    /**
     * 获取音频状态
     * @param streamId
     * @return true 为静音，false非静音
     */
    public boolean getStreamAudioMuteStatus(String streamId){
        // A stream never muted through muteId reads as not muted.
        if(streamAudioMuteStatus == null || !streamAudioMuteStatus.containsKey(streamId)){
            return false;
        }
        return streamAudioMuteStatus.get(streamId);
    }

    /**
     * Debug builds print a stack trace whenever the teacher stream is muted or unmuted. Only
     * stream type 1 updates the mute record; other types go to the engine without being recorded.
     */
    public void muteId(boolean mute, String streamId, int streamType) {
        if(LiveCommonHelper.isDebug()){//调试
            if(mSdkConfig != null && streamId.equals(mSdkConfig.teacherStreamId)){
                log.e("muteId", "静音操作 printStack[老师]: " + streamId);
                PlayerLog.printStack();
            }
        }
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.muteStream(mute, streamId, streamType);
            if(streamType == 1){
                boolean oldSatatus = getStreamAudioMuteStatus(streamId);
                streamAudioMuteStatus.put(streamId, mute);
                log.e("muteId", "静音操作 streamId: " + streamId + " , from: " + oldSatatus + " ，to: " + mute );
            }
        }
    }

    /**
     * Passes the value straight to the engine; it is logged as an id.
     */
    public void updateHasPostId(int volume) {
        log.e("updateHasPostId", "id: " + volume);
        if(player == null){
            return;
        }
        player.updateHasPostId(volume);
    }

    /**
     * Clears all surfaces, subscribers and mute records before releasing the engine. It then
     * resets the three states, so every guarded call returns early until a new init succeeds. The
     * engine reference itself is kept.
     */
    public void releaseSDK() {
        surfaces.clear();
        lectureSurfaces.clear();
        subscribers.clear();
        streamAudioMuteStatus.clear();
        if (player != null) {
            player.release();
        }
        hasInit = STREAM_INIT_UNSPECIFIED;
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
    }

    /**
     * Only streams already in the record are updated, and when ignoreTeacher is set the teacher's
     * entry keeps its value. Example: with teacher=false and s1=false, muteAllAudio(true, true)
     * leaves teacher=false and sets s1=true.
     */
    public void muteAllAudio(boolean mute,boolean ignoreTeacher) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.muteAllAudio(mute,ignoreTeacher);
            //记录静音状态
            for (String streamId : streamAudioMuteStatus.keySet()) {
                if(mSdkConfig != null && mSdkConfig.teacherStreamId.equals(streamId) ){
                    if(!ignoreTeacher){
                        streamAudioMuteStatus.put(streamId, mute);
                    }
                }else {
                    streamAudioMuteStatus.put(streamId, mute);
                }
            }
        }
    }

    /**
     * 是否暂停接收所有远端视频流
     *
     * @param muted 是否暂停接收
     * @param ignoreTeacher 是否除开老师视频
     */
    public void muteAllVideo(boolean muted,boolean ignoreTeacher) {
        // Unlike muteAllAudio, video pauses are not recorded in any map.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
           player.muteAllVideo(muted,ignoreTeacher);
        }
    }

    @Deprecated
    public void muteLocalAudio(boolean muted) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setLocalAudioMuted(muted);
        }
    }

    /**
     * @param muted
     *   true: 静音
     *   false: 取消静音
     */
    public void muteLocalAudio(boolean muted,boolean auto) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.muteLocalAudio(muted,auto);
        }
    }

    public void muteLocalVideo(boolean muted) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.muteLocalVideo(muted);
        }
    }

    public void updateUserMicStatus(String streamId, boolean mute, MicStatusCallback callback){
        if (player != null && hasInit == STREAM_INIT_SUCCESS){
            player.updateUserMicStatus(streamId, mute, callback);
        }
    }

    /**
     * Returns the map itself, so callers see later changes and any edits they make reach this
     * controller.
     */
    public HashMap<String, SurfaceView> getAllSurfaceView() {
        return surfaces;
    }

    public SurfaceView findSurfaceViewBy(String streamId) {
        return surfaces == null ? null : surfaces.get(streamId);
    }


    /**
     * Same reset as releaseSDK, except that subscribers and mute records are kept, so every
     * subscriber can then be told about the logout and whether it came from the long connection.
     */
    public void onLogout(boolean isLongConnect) {
        PlayerLog.logger.e("onLogout", "单点登录被踢, 是否来自长连接：" + isLongConnect);
        hasInit = STREAM_INIT_UNSPECIFIED;
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
        surfaces.clear();
        lectureSurfaces.clear();
        if (player != null) {
            player.release();
        }
        for (VideoListenerImpl impl : subscribers.values()) {
            impl.onLogout(isLongConnect);
        }
    }

    /**
     * Resets state at once, lets subscribers reset their views and the adapter announce the
     * reload, and clears the surfaces. One second later, on the main thread, the engine is
     * released and initVideoPlayer re-inits the same instance. Subscribers stay registered and get
     * the new init result through the callbacks. The log call records the caller's stack.
     */
    public void reload() {
        log.e("reload", new RuntimeException("reload stack"));
        hasInit = STREAM_INIT_UNSPECIFIED;
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;

        for (VideoListenerImpl impl : subscribers.values()) {
            impl.resetView();
        }
        if (videoListenerAdapter != null) {
            videoListenerAdapter.onReload();
        }
        surfaces.clear();
        lectureSurfaces.clear();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                }
                initVideoPlayer();
            }
        }, 1 * 1000L);
    }

    public StreamStatus getStreamStatus(String streamId) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            return player.getStreamStatus(streamId);
        }
        return null;
    }

    /**
     * 截取远端视频的某帧图片
     *  异步调用
     * @param screenShotCallback
     */
    public void takeRemoteScreenShot(String streamId,
                                     CaptureCallback screenShotCallback,
                                     String currentDir) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.takeRemoteScreenShot(streamId, screenShotCallback,  currentDir);
        }
    }

    /**
     * 开始录音评测
     */
    public void startAudioListener(boolean preView, String streamId) {
        // Before recording starts, the teacher's playback is set to the course's voice-evaluation
        // volume; stopAudioListener puts it back to 100. When not initialised, nothing changes and
        // the state is logged.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            isStartRecording = true;
            setTeacherPlayVolume(courseData.getVoiceTeacherVolume());
            player.startAudioRecord(streamId);
            log.e("startAudioListener", "开始录音评测！");
        } else {
            log.e("startAudioListener", "状态不对，不开始录音！hasInit: " + hasInit);
        }
    }

    /**
     * 设置老师播放音量
     */
    public void setTeacherPlayVolume(int volume) {
        // Like the other guarded calls, this does nothing until init succeeds, so
        // startAudioListener relies on running after init.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setTeacherPlayVolume(volume);
            log.e("setTeacherPlayVolume", "设置老师声音：" + volume);
        }
    }

    /**
     * 设置学生播放音量
     */
    public void setPlayVolume(String streamId, int volume) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setPlayVolume(streamId, volume);
            log.e("setPlayVolume", "设置学生声音：" + volume);
        }
    }

    /**
     * 停止录音评测
     */
    public void stopAudioListener(boolean publish) {
        // publish=true unmutes local audio with auto set, and publish=false mutes it. Either way
        // the teacher volume goes back to 100 and recording stops. When not initialised, nothing
        // happens and isStartRecording stays as it was.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            isStartRecording = false;
            if (publish) {
                player.muteLocalAudio(false, true);
            } else {
                player.muteLocalAudio(true, false);
            }
            setTeacherPlayVolume(100);
            player.stopAudioRecord();
            log.e("stopAudioListener", "publish: " + publish);
        }
    }

    /**
     * Needs only an engine, not a successful init.
     */
    public void removeAudioCallBack() {
        if (player != null) {
            player.removeAudioCallBack();
        }
    }

    public void startConnectMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.startConnectMic();
        }
    }

    public void startPublishMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.startPublishMic();
        }
    }

    public void stopPublishMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.stopPublishMic();
        }
    }

    /**
     * Uploads any status pair for the own stream; it is skipped until uploadModel and courseData
     * exist.
     */
    public void uploadStatus(int value1, int value2) {
        if (uploadModel != null && courseData != null) {
            uploadModel.uploadStatus(courseData.getOwnerStreamId(), value1, value2);
        }
    }

    /**
     * Declared after the constructor, but field initialisers run before the constructor body, so
     * both adapters exist when initVideoPlayer registers with them.
     */
    private VideoListenerAdapter videoListenerAdapter = new VideoListenerAdapter();

    private AudioRecordListenerAdapter audioRecordListenerAdapter = new AudioRecordListenerAdapter();

    /**
     * Delegates to the engine without the init check, and returns false when no engine exists.
     */
    public boolean isPreviewSuccess() {
        if (player != null && player.isPreviewSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * The push and pull checks also skip the init check and return false without an engine.
     */
    public boolean isStreamStatusInPull(String streamId) {
        if (player != null) {
            return player.isStreamStatusInPull(streamId);
        }
        return false;
    }

    public boolean isStreamStatusInPush(){
        if (player != null) {
            return player.isStreamStatusInPush();
        }
        return false;
    }

    /**
     * Returns 0 when there is no course data; getLessonId does the same.
     */
    public long getCourseId() {
        return courseData == null ? 0 : courseData.courseId;
    }

    public long getLessonId() {
        return courseData == null ? 0 : courseData.lessonId;
    }

    /**
     * Leaves test mode first, so onStop stops playback and stopPublish reports 0,0 again.
     */
    public void onTestHomeKey() {
        isInTesting(false);
        onStop();
    }

    /**
     * 多链接中的按语音流不重连的切换功能
     */
    public void switchAudioRid(String rid, String streamId) {
        // Switches the audio route for the stream without reconnecting; it needs only an engine,
        // not a successful init.
        log.e("VideoMultiLinkMic", "switchAudioRid: rid=" + rid + "streamId=" + streamId);
        if (player != null) {
            player.switchAudioRid(rid, streamId);
        }
    }
}

/*
 * A manual test screen for an RTC engine that joins a room, previews and publishes the local
 * camera, and pulls remote streams per user id. The init button builds an RtcEngineImpl, registers
 * listeners and joins the room. The engine then reports onInitSuccess, which sets the initialized
 * flag and shows the local preview, and later onFirstFrameCaptured, which starts publishing. Each
 * action on the screen first checks that flag. A RecyclerView backed by the streams list gives
 * each remote stream a row whose buttons pull, stop, mute and change its volume. The row's
 * StreamItem holds that state, and releasePlayer resets every row when the engine is torn down.
 */
package com.syronix.player.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.common.logger.Logger;
import com.syronix.design.toast.ToastUtils;
import com.syronix.player.PlayerLog;
import com.syronix.player.R;
import com.syronix.player.rtc.RtcAudioListener;
import com.syronix.player.rtc.RtcEngine;
import com.syronix.player.rtc.RtcEngineImpl;
import com.syronix.player.rtc.RtcJoinCallback;
import com.syronix.player.rtc.RtcStateListener;
import com.syronix.player.rtc.model.PlayMode;
import com.syronix.player.rtc.model.SoundLevelInfo;
import com.syronix.player.rtc.model.StreamConfig;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.util.ArrayList;
import java.util.Iterator;

public class StreamTestActivity extends ZybBaseActivity {

    /**
     * Builds an explicit intent for this screen; the caller decides how to start it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, StreamTestActivity.class);
    }

    public Logger logger = new Logger("IntroActivity", true);

    /**
     * A new instance is created on every successful init click. It is released in releasePlayer
     * and in onInitError, but only onInitError sets it back to null.
     */
    protected RtcEngine rtcEngine;

    /**
     * Set true only in onInitSuccess and false only in releasePlayer. Every handler that calls
     * rtcEngine checks it first, so no engine call is made between the init click and the engine's
     * success callback.
     */
    private boolean initialized = false;

    private TextView initButton;
    private TextView releaseButton;
    private TextView pushButton;
    private TextView addButton;
    private CheckBox checkNewBtn;

    /**
     * State for one remote-stream row. pullStream sets pulling and surfaceView together; stopPull
     * and releasePlayer clear them together, so a non-null surfaceView means the row is pulling.
     */
    public static class StreamItem {
        public String uid;
        public boolean audioMuted = false;
        public boolean videoMuted = false;
        public boolean pulling;
        /**
         * Moves in steps of 20 between 0 and 100, starting at 100, so the bounds checks in
         * volumeUp and volumeDown always land exactly on 0 or 100.
         */
        public int volume = 100;
        /**
         * Shown only as the uid input's hint, so an empty row can still be told apart from the
         * others.
         */
        public int seq;
        public SurfaceView surfaceView;

        public StreamItem() {
        }

        public StreamItem(int seq, String uid) {
            this.seq = seq;
            this.uid = uid;
        }
    }

    private RecyclerView recyclerView;
    private PullOperateAdapter adapter;

    /**
     * Backing list for the adapter; a row's position indexes straight into it, and items are only
     * ever appended.
     */
    private ArrayList<StreamItem> streams = new ArrayList<>();

    /**
     * Post-incremented by initDefaults, which gives the default rows seq 0 and 1 and leaves the
     * counter at 2.
     */
    private int seqCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_test_layout);

        // initDefaults fills the streams list before initRecycler attaches the adapter, so the two
        // default rows appear on the first layout.
        initDefaults();
        initButtons();
        initRecycler();
    }

    private void initDefaults() {
        EditText roomInput = findViewById(R.id.et_stream_room_id);
        roomInput.setText("100000-200000000");

        EditText uidInput = findViewById(R.id.et_stream_uid);
        uidInput.setText("10000001");

        // Pre-filled rows with uids set, so a pull can be tried without typing.
        streams.add(new StreamItem(seqCounter++, "10000002"));
        streams.add(new StreamItem(seqCounter++, "1111"));
    }

    private void initRecycler() {
        recyclerView = findViewById(R.id.ry_pull_operate);
        adapter = new PullOperateAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pre-increments, so with the counter at 2 after initDefaults, the first added row gets seq 3
     * and seq 2 is never shown.
     */
    public int nextSeq() {
        return ++seqCounter;
    }

    private void initButtons() {
        initButton = findViewById(R.id.bt_stream_test_init);
        releaseButton = findViewById(R.id.bt_stream_test_release);
        pushButton = findViewById(R.id.bt_stream_test_push);
        addButton = findViewById(R.id.bt_stream_test_add);
        checkNewBtn = findViewById(R.id.check_new_btn);

        initButton.setOnClickListener(this::onInitClick);

        releaseButton.setOnClickListener(this::onReleaseClick);

        findViewById(R.id.bt_stream_test_preview).setOnClickListener(this::onPreviewClick);

        pushButton.setOnClickListener(this::onPushClick);

        addButton.setOnClickListener(this::onAddClick);

        findViewById(R.id.bt_stream_test_start_audio).setOnClickListener(this::onStartAudioClick);
        findViewById(R.id.bt_stream_test_stop_audio).setOnClickListener(this::onStopAudioClick);
    }

    /**
     * Blocks a second engine while initialized is true. Before onInitSuccess arrives the flag is
     * still false, so a repeated click in that window builds another engine.
     */
    private void onInitClick(View view) {
        if(initialized) {
            ToastUtils.toast("已经初始化");
            return;
        }

        initPlayer();
    }

    private void onReleaseClick(View view) {
        if(!initialized) {
            ToastUtils.toast("未初始化");
            return;
        }

        releasePlayer();
    }

    private void onPreviewClick(View view) {
        showOwnAvatar();
    }

    private void onPushClick(View view) {
        startPush();
    }

    /**
     * The new row has a null uid, so bindViewHolder clears its input and shows only the seq hint
     * until the user types a uid.
     */
    private void onAddClick(View view) {
        StreamItem stream = new StreamItem();
        stream.seq = nextSeq();

        streams.add(stream);
        adapter.notifyDataSetChanged();
    }

    /**
     * Needs an initialized engine; the empty string is passed through as given.
     */
    private void onStartAudioClick(View v) {
        if(!initialized) {
            ToastUtils.toast("未初始化");
            return;
        }

        rtcEngine.startAudio("");
    }

    private void onStopAudioClick(View v) {
        if(!initialized) {
            ToastUtils.toast("未初始化");
            return;
        }

        rtcEngine.stopAudio();
    }

    /**
     * Reached both from the push button and from onFirstFrameCaptured, so publishing starts
     * automatically once the camera delivers its first frame.
     */
    private void startPush() {
        if(!initialized) {
            ToastUtils.toast("未初始化");
            return;
        }

        rtcEngine.startPreview(PlayMode.RTC_LIVE, true, true);
    }

    /**
     * Called from onInitSuccess and from the preview button, so the container is emptied first to
     * keep the view count at one.
     */
    private void showOwnAvatar() {
        if(!initialized) {
            ToastUtils.toast("未初始化");
            return;
        }

        FrameLayout frameLayout = findViewById(R.id.fl_own_avatar);
        //只允许预览一个avatar
        frameLayout.removeAllViews();
        frameLayout.addView(rtcEngine.getLocalView());
    }

    /**
     * Releases the engine and clears the flag before touching views, so any handler that runs
     * afterwards sees initialized false and returns early.
     */
    private void releasePlayer() {
        if (!initialized) {
            PlayerLog.logger.e("test", "releasePlayer 未初始化，直接返回");
            return;
        }

        rtcEngine.release();
        initialized = false;

        FrameLayout frameLayout = findViewById(R.id.fl_own_avatar);
        frameLayout.removeAllViews();

        //全部拉流停止
        Iterator<StreamItem> iter = streams.iterator();
        while (iter.hasNext()) {
            StreamItem holder = iter.next();
            // No stopPull is sent for each row; only the local state is reset. Because pulling is
            // now false, the same rows can pull again after the next init.
            holder.surfaceView = null;
            holder.pulling = false;
        }

        adapter.notifyDataSetChanged();

        // Re-enables the checkbox that initPlayer disabled, so it can be changed only while no
        // engine is active.
        checkNewBtn.setEnabled(true);
    }

    /**
     * Listeners are registered before joinRoom so that no init or capture callback can arrive
     * before a handler exists.
     */
    private void initPlayer() {
        rtcEngine = new RtcEngineImpl(this);

        // Locks the checkbox while the engine exists; releasePlayer and onInitError unlock it.
        checkNewBtn.setEnabled(false);

        rtcEngine.setStateListener(new RtcStateListener() {
            @Override
            public void onInitSuccess() {
                // The flag must be set before showOwnAvatar, which would otherwise stop at its own
                // initialized check.
                initialized = true;
                showOwnAvatar();
            }

            @Override
            public void onInitError(int errorCode, String extraInfo) {
                ToastUtils.toast("初始化失败");
                // releasePlayer returns early while initialized is false, and onInitSuccess is the
                // only place that sets it, so the engine is released here directly.
                if (rtcEngine != null) {
                    rtcEngine.release();
                    rtcEngine = null;
                }
                checkNewBtn.setEnabled(true);
                // initialized is still false here, so this call only logs and returns.
                releasePlayer();
            }

            @Override
            public void onReleaseSuccess() {

            }

            @Override
            public void netIsBadToast() {

            }

            @Override
            public void onFirstFrame(String uid) {

            }

            @Override
            public void onVideoSizeChanged(String uid, int width, int height) {

            }

            @Override
            public void onPlaySuccess(String s) {

            }

            @Override
            public void onPlayFail(int i, String s, int i1) {

            }

            @Override
            public void onInputStreamNeedSwitchDefinition() {

            }

            @Override
            public void onInputStreamStartSwitchDefinition() {

            }

            @Override
            public void onInputStreamEndSwitchDefinition() {

            }

            @Override
            public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition From) {

            }

            @Override
            public void onMediaInfo(String uri, long avSyncTime, String extraInfo) {

            }

            @Override
            public void onPublishSuccess(String s) {

            }

            @Override
            public void onPublishFailed(String url, int code) {

            }

            @Override
            public void onInputStreamPackReceivePerBytes(int bytes, boolean bads) {

            }

            @Override
            public void onCameraOpenError() {

            }

            @Override
            public void onCameraDisconnect() {

            }

            @Override
            public void onRoomConnectStateChange(int i) {

            }

            @Override
            public void onRemoteStudentJoined(String s) {

            }

            @Override
            public void onRemoteStudentOffLine(String s) {

            }

            @Override
            public void onRemoteStudentPublish(String s) {

            }

            @Override
            public void onRemoteStudentUnpublish(String s) {

            }

            @Override
            public void onMicConnectSuccess() {

            }

            @Override
            public void onMicConnectFail(int i, String s) {

            }

            @Override
            public void onMicPushSuccess() {

            }

            @Override
            public void onMicPushFail(int i, String s) {

            }

            @Override
            public void onAccMobileRxTip(long sendFlag) {

            }

            @Override
            public void onUserMuted(String uid, boolean state) {

            }

            @Override
            public void onReload() {

            }

            @Override
            public void onRefreshSdk() {

            }

            @Override
            public void onSdkError(int i, String s) {

            }

            @Override
            public void onLocalScreenShot(String imageData, int placeInfo, int quality) {

            }

            @Override
            public void onFirstFrameCaptured() {
                //首帧采集成功，此时开始推流
                startPush();
            }
        });

        // Every audio callback is left empty, so audio start results and sound levels are ignored.
        rtcEngine.setAudioListener(new RtcAudioListener() {
            @Override
            public void onStartSucess() {

            }

            @Override
            public void onStartError(String errorMsg) {

            }

            @Override
            public void onSelfSoundLevel(String speaker, float level) {

            }

            @Override
            public void onOthersSoundLevel(SoundLevelInfo[] levels) {

            }

            @Override
            public void onAudioRecordCallback(byte[] audioData, int bitsPerSample,
                                              int sampleRate, int channels, int numberOfSamples,
                                              String uid) {

            }
        });

        // uid and room id are read at click time, so edits made after onCreate's defaults take
        // effect.
        EditText uidInput = findViewById(R.id.et_stream_uid);
        String uid = uidInput.getText().toString();

        EditText roomInput = findViewById(R.id.et_stream_room_id);
        String roomId = roomInput.getText().toString();

        // With an empty uid, no room is joined and the engine is released at once, so
        // initialized stays false. The next init click builds a fresh engine.
        if (!TextUtils.isEmpty(uid)) {
            // Only uid and roomId come from the screen; the other fields are fixed for this test.
            StreamConfig config = new StreamConfig();
            config.appId = "YOUR_APP_ID";
            config.token = "YOUR_TOKEN";
            config.uid = uid;
            config.roomId = roomId;
            config.sceneType = "test";
            config.roomName = "test_room";
            // The join callback overrides nothing; success or failure is seen only through the
            // state listener's onInitSuccess and onInitError.
            rtcEngine.joinRoom(config, "https://c2.example", "https://c2.example", new RtcJoinCallback() {
            });
        } else {
            ToastUtils.toast("uid为空");
            rtcEngine.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending main-looper work is dropped before teardown. releasePlayer then returns early,
        // with only a log line, if the engine never reached onInitSuccess.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
    }


    /**
     * 控制拉流的recyclerview
     */
    public class PullOperateAdapter extends RecyclerView.Adapter {

        /**
         * All rows use a single view type, so viewType is passed on but never branched on.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        /**
         * attachToRoot is false because RecyclerView attaches the row view itself; attaching it
         * here would make addView fail.
         */
        public PullOperateViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(StreamTestActivity.this)
                    .inflate(R.layout.stream_operate_layout, parent, false);

            PullOperateViewHolder viewHolder = new PullOperateViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PullOperateViewHolder.
            bindViewHolder((PullOperateViewHolder) holder, position);
        }

        /**
         * Rebuilds a row entirely from its StreamItem. Recycled holders keep an earlier row's
         * views and listeners, so each field is set again on every bind.
         */
        public void bindViewHolder(PullOperateViewHolder holder, int position) {
            final StreamItem item = streams.get(position);
            // Emptied on every bind, so a recycled holder never keeps another row's surface.
            holder.avatarContainer.removeAllViews();
            if(item.surfaceView != null) {
                SurfaceView view = item.surfaceView;

                // A bind can move a surface to a different holder, and addView throws if the view
                // still has a parent, so the surface is passed through ViewUtils.removeFromParent
                // first.
                ViewUtils.removeFromParent(view);
                PlayerLog.logger.e("test", "创建surface view布局");
                holder.avatarContainer.addView(view);
            }

            holder.uidInput.setHint("序号:"+item.seq);
            // The text is set to empty explicitly, so a recycled row does not keep the uid typed
            // into another row.
            if(!TextUtils.isEmpty(item.uid)) {
                holder.uidInput.setText(item.uid);
            } else {
                holder.uidInput.setText("");
            }

            // The lambdas capture this row's item and holder and are replaced on each bind, so a
            // click always acts on the item currently bound.
            holder.pullButton.setOnClickListener((v) -> {
                pullStream(item, holder, v);
            });

            holder.pullStopButton.setOnClickListener((v) -> {
                stopPull(item, v);
            });

            holder.muteAudioButton.setOnClickListener((v) -> {
                toggleAudio(item, v);
            });

            holder.muteVideoButton.setOnClickListener((v) -> {
                toggleVideo(item, v);
            });

            holder.highVolumeButton.setOnClickListener((v) -> {
                volumeUp(item, v);
            });

            holder.lowVolumeButton.setOnClickListener((v) -> {
                volumeDown(item, v);
            });
        }

        /**
         * The checks run in order: engine ready, not already pulling, non-empty uid. The uid comes
         * from the input field, not item.uid, so text typed after the last bind is used.
         */
        private void pullStream(StreamItem item, PullOperateViewHolder viewHolder, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(item.pulling) {
                ToastUtils.toast("已经拉流");
                return;
            }

            String uid = viewHolder.uidInput.getText().toString();
            if (TextUtils.isEmpty(uid)) {
                ToastUtils.toast("uid空");
                return;
            }

            item.uid = uid;
            // The returned surface is stored on the item rather than added here; the rebind below
            // places it in the row's container.
            SurfaceView view = rtcEngine.startPull(uid, "", null, false);

            item.surfaceView = view;
            item.pulling = true;

            // A full rebind, so the surface is placed and any other row that held this view is
            // cleared.
            adapter.notifyDataSetChanged();
        }

        /**
         * Stops the engine stream under the uid saved when the pull started, even if the input
         * text has changed since.
         */
        private void stopPull(StreamItem item, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(!item.pulling) {
                ToastUtils.toast("未开始拉流");
                return;
            }

            rtcEngine.stopPull(item.uid);

            item.pulling = false;
            item.surfaceView = null;

            // The rebind runs on a later layout pass, after the fields below are reset, so the row
            // comes back with an empty uid input.
            adapter.notifyDataSetChanged();

            item.audioMuted = false;
            item.videoMuted = false;
            item.volume = 100;
            item.uid = null;
        }

        /**
         * The engine gets the new mute state before the local flag flips, so the toast reports the
         * state that was just requested.
         */
        private void toggleAudio(StreamItem item, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(!item.pulling) {
                ToastUtils.toast("未开始拉流");
                return;
            }

            // The first argument is the negation of the current flag: with audioMuted false this
            // sends true, then the flag becomes true.
            rtcEngine.setMute(!item.audioMuted, item.uid, 1);
            item.audioMuted = !item.audioMuted;

            ToastUtils.toast("音频流" + (item.audioMuted ? "关闭" : "开启"));
        }

        /**
         * Mirrors toggleAudio but keeps its own flag, so audio and video can be muted
         * independently.
         */
        private void toggleVideo(StreamItem item, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(!item.pulling) {
                ToastUtils.toast("未开始拉流");
                return;
            }

            rtcEngine.setMute(!item.videoMuted, item.uid, 2);
            item.videoMuted = !item.videoMuted;

            ToastUtils.toast("视频流" + (item.videoMuted ? "关闭" : "开启"));
        }

        /**
         * Starting from 100, presses give 80, 60, 40, 20 and 0; at 0 the guard toasts and returns
         * before any engine call.
         */
        private void volumeDown(StreamItem item, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(!item.pulling) {
                ToastUtils.toast("未开始拉流");
                return;
            }

            if(item.volume == 0) {
                ToastUtils.toast("已静音");
                return;
            }

            item.volume -= 20;
            rtcEngine.setVolume(item.uid, item.volume);
            ToastUtils.toast("音量" + item.volume);
        }

        /**
         * From 0, presses give 20 up to 100 and then stop at the guard. Because every step is 20,
         * both bounds are hit exactly.
         */
        private void volumeUp(StreamItem item, View btn) {
            if(!initialized) {
                ToastUtils.toast("未初始化");
                return;
            }

            if(!item.pulling) {
                ToastUtils.toast("未开始拉流");
                return;
            }

            if(item.volume == 100) {
                ToastUtils.toast("已最大音量");
                return;
            }

            item.volume += 20;
            rtcEngine.setVolume(item.uid, item.volume);
            ToastUtils.toast("音量" + item.volume);
        }

        /**
         * Reads the live list, so rows appended by onAddClick show after notifyDataSetChanged.
         */
        @Override
        public int getItemCount() {
            return streams.size();
        }
    }

    /**
     * Looks up each child view once per inflated row; binds then reuse these references.
     */
    public static class PullOperateViewHolder extends RecyclerView.ViewHolder {
        EditText uidInput;
        TextView pullButton;
        TextView pullStopButton;
        TextView muteAudioButton;
        TextView muteVideoButton;
        TextView lowVolumeButton;
        TextView highVolumeButton;
        FrameLayout avatarContainer;

        public PullOperateViewHolder(View itemView) {
            super(itemView);

            uidInput = itemView.findViewById(R.id.et_stream_pull_uid);
            pullButton = itemView.findViewById(R.id.bt_stream_test_pull);
            pullStopButton = itemView.findViewById(R.id.bt_stream_test_pull_stop);
            muteAudioButton = itemView.findViewById(R.id.bt_stream_test_mute_audio);
            muteVideoButton = itemView.findViewById(R.id.bt_stream_test_mute_video);
            lowVolumeButton = itemView.findViewById(R.id.bt_stream_test_low_volume);
            highVolumeButton = itemView.findViewById(R.id.bt_stream_test_high_volume);
            avatarContainer = itemView.findViewById(R.id.fr_avatar_content);
        }
    }


    /**
     * Bound to the main looper; its only use is clearing pending callbacks in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Like the other bare lifecycle overrides here, it only passes the call to the base activity.
     */
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}

/*
 * A test screen that drives one video player from buttons and shows its status in a text view.
 * onCreate sets the layout, initializes the global player manager with fixed settings, then builds
 * the views and a single player bound to two render views. That player is reused by every button:
 * prepare, start, pause, resume, seek, speed, stop and frame capture. Listener callbacks and a
 * main-thread polling loop write the state, position, duration and error fields, and each write
 * redraws the status text. onDestroy stops the polling before releasing the player and then the
 * manager.
 */
package com.syronix.player.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.common.logger.Logger;
import com.syronix.design.toast.ToastUtils;
import com.syronix.player.R;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.config.PlayerConfig;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.base.CaptureCallback;
import com.syronix.player.base.ScaleType;
import com.syronix.player.base.SplitContent;
import com.syronix.player.render.UnionPlayerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoTestActivity extends ZybBaseActivity {
    /**
     * Public logger instance; nothing in this class writes to it.
     */
    public Logger logger = new Logger("IntroActivity", true);
    private EditText urlInput;
    private EditText timeInput;

    private VideoPlayer player;
    /**
     * Starts at NONE. The polling loop reads no position until a listener callback moves the state
     * off NONE.
     */
    private PlaybackState playState = PlaybackState.NONE;
    /**
     * Last position read by the polling loop, shown raw in the status text in whatever unit the
     * player returns.
     */
    private long currentTime = 0L;
    /**
     * Set once per source, from the first video-or-audio callback.
     */
    private long duration = 0L;
    private TextView infoText;
    /**
     * Stays null until the first onError, so the status text prints "null" in that slot. No shown
     * path clears it when a new source starts.
     */
    private String errorCode;

    /**
     * Builds an explicit intent that launches this activity; callers pass it to startActivity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, VideoTestActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_video_test_layout);
        // 设置全局配置
        PlayerManager.getInstance().init(new PlayerConfig.PlayerConfigBuilder()
                .setPid("airclass")
                .setNeedLog(true)
                .setUserId("12345678901")
                .setLessonId("1000")
                .build());
        // Runs after the manager's init call, because initViews calls createPlayer on that
        // manager.
        initViews();
    }

    private void initViews() {
        urlInput = findViewById(R.id.et_video_test_url);
        timeInput = findViewById(R.id.et_video_test_time);
        View pause = findViewById(R.id.bt_video_test_pause);
        View resume = findViewById(R.id.bt_video_test_resume);
        View seek = findViewById(R.id.bt_video_test_seek);
        infoText = findViewById(R.id.tv_video_test_info);
        UnionPlayerView mainRender = findViewById(R.id.fl_video_test_render1);
        UnionPlayerView extraRender = findViewById(R.id.fl_video_test_render2);
        // One player for the activity's whole life. Every button below acts on this instance, and
        // onDestroy releases it.
        player = PlayerManager.getInstance().createPlayer(mainRender, extraRender);
        // 播放器监听
        player.addListener(new PlayerListener() {

            @Override
            public void onCompleted() {
                // Only onError leaves the state alone. The other callbacks that carry a body all
                // go through setPlayState, which also redraws the status text.
                setPlayState(PlaybackState.COMPLETE);
            }

            @Override
            public void onSeekCompleted() {
                // Finishing a seek is shown as PLAYING whatever the state was before the seek.
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onFirstVideoOrAudio() {
                // Duration is read here rather than after prepare, on the first decoded video or
                // audio. For a 60000 duration the status line shows "总时间:60000".
                setDuration(player.getDuration());
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onSignal(long pts, long dts, int offset) {

            }

            @Override
            public void onBufferStart() {
                // Buffering start and end switch the label between LOADING and PLAYING.
                setPlayState(PlaybackState.LOADING);
            }

            @Override
            public void onBufferEnd() {
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // The int code becomes text by string concatenation, for example 404 becomes
                // "404". The message is not stored.
                VideoTestActivity.this.errorCode = errorCode + "";
                refreshInfo();
            }
        });

        // prepare() hands over the source and config, then start() begins playback. The other start
        // buttons follow the same two-step order.
        findViewById(R.id.bt_video_test_start_hard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Hardware decoding with the player's default scale type.
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_start_soft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Same as the hardware button except decoding is in software.
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setUseHardWare(false)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_start_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                String seekTime = timeInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // The isEmpty test has to come first, since isDigitsOnly returns true for an
                    // empty string.
                    if (TextUtils.isEmpty(seekTime) || !TextUtils.isDigitsOnly(seekTime)) {
                        DialogUtil.showToast("输入合法时间");
                        return;
                    }
                    // Preloads from the entered start position without calling start(). Playback
                    // waits for the plain start button, which reuses this prepared source.
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setUseHardWare(false)
                            .setNeedPrepare(true)
                            .setStartPos(Integer.parseInt(seekTime))
                            .build());
                    DialogUtil.showToast("预加载");
                }
            }
        });

        // This button only calls start() on whatever source was last given to prepare(). The url
        // field is checked for emptiness but not passed.
        findViewById(R.id.bt_video_test_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_start_fit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Hardware decoding with SCALE_TO_FIT; compare the fill button below, which
                    // uses SCALE_TO_CROPPING.
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setScaleType(ScaleType.SCALE_TO_FIT)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_start_double).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Besides hardware decoding and fit scaling, this passes a SplitContent built
                    // from two part rectangles and asks for a time-update interval of 3000.
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setUseHardWare(true)
                            .setSplitContent(new SplitContent(true, new SplitContent.SplitContentPart(8, 27, 1026, 576), new SplitContent.SplitContentPart(1035, 72, 240, 240)))
                            .setScaleType(ScaleType.SCALE_TO_FIT)
                            .setTimeUpdateInterval(3000L)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_start_fill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    player.prepare(new VideoConfig.VideoConfigBuilder(url)
                            .setScaleType(ScaleType.SCALE_TO_CROPPING)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.bt_video_test_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop carries no url check and changes no shown field, so the status text keeps
                // its last state until a callback fires.
                player.stop();
            }
        });


        findViewById(R.id.bt_video_test_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mkdir creates only the last folder level, under the external storage root, and
                // its result is not checked.
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DemoApp");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                // File names have one-second resolution, such as 20240101120000.jpg for a capture
                // at 12:00:00. Two captures within the same second get the same name.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = sdf.format(new Date()) + ".jpg";
                player.capture(new File(dir, fileName).getAbsolutePath(), new CaptureCallback() {
                    @Override
                    public void onSuccess(String filePath, String thumbImgPath) {
                        final ImageView snapshotView = new ImageView(VideoTestActivity.this);
                        snapshotView.setScaleType(ImageView.ScaleType.FIT_XY);
                        snapshotView.setAdjustViewBounds(true);
                        // The preview decodes thumbImgPath, not filePath.
                        snapshotView.setImageBitmap(BitmapFactory.decodeFile(thumbImgPath));
                        snapshotView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.removeFromParent(snapshotView);
                            }
                        });
                        // android.R.id.content is the activity's root FrameLayout, so the preview
                        // floats centered above the whole layout.
                        FrameLayout container = findViewById(android.R.id.content);
                        // Width is fixed at 250 dp converted to pixels. Height wraps the image,
                        // and adjustViewBounds lets it follow the image's aspect ratio.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dp2px(250.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.gravity = Gravity.CENTER;
                        container.addView(snapshotView, params);
                        // The pause button is used only as a view to post on. The preview is
                        // removed after 5000 ms unless a tap has already removed it.
                        pause.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtils.removeFromParent(snapshotView);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onFailed(CaptureCallback.ErrorCode error, String errorMsg) {
                        ToastUtils.toast("截图失败：" + errorMsg);
                    }
                });
            }
        });


        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
            }
        });

        seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seekTime = timeInput.getText().toString();
                if (!TextUtils.isEmpty(seekTime) && TextUtils.isDigitsOnly(seekTime)) {
                    // The entered digits go to seekTo unchanged. onSeekCompleted then sets the
                    // state to PLAYING.
                    player.seekTo(Integer.parseInt(seekTime));
                } else {
                    DialogUtil.showToast("输入合法时间");
                }
            }
        });

        resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.resume();
            }
        });

        findViewById(R.id.bt_video_test_75).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each speed button passes a fixed rate: 0.75, 1, 1.25, 1.5 or 2.
                player.setSpeed(0.75f);
            }
        });

        findViewById(R.id.bt_video_test_100).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1);
            }
        });

        findViewById(R.id.bt_video_test_125).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1.25f);
            }
        });

        findViewById(R.id.bt_video_test_150).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1.5f);
            }
        });

        findViewById(R.id.bt_video_test_200).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(2);
            }
        });

        // Starts the polling loop, which reposts itself until onDestroy clears the handler.
        handler.post(progressUpdater);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Bound to the main looper, so the poll runs on the UI thread and can touch infoText directly.
     * It is a field initializer, so it exists before onCreate posts to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 500 ms whatever happens, so it keeps running while paused, stopped or
     * completed. While the player reports playing, the status text updates about twice a second.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Skips reading the position before any callback has fired and while the player is not
            // playing. The shown time then freezes at its last value.
            if (playState != PlaybackState.NONE) {
                if (player.isPlaying()) {
                    setCurrentTime(player.getCurrentPosition());
                }
            }
            handler.postDelayed(progressUpdater, 500);
        }
    };

    /**
     * Each setter stores one field and then rebuilds the whole status text from all four fields.
     */
    private void setPlayState(PlaybackState playState) {
        this.playState = playState;
        refreshInfo();
    }

    private void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        refreshInfo();
    }

    private void setDuration(long duration) {
        this.duration = duration;
        refreshInfo();
    }

    /**
     * Writes four lines: state label, position, duration and error code. For example, after the
     * first frame with no error the first and last lines read "播放状态:播放中" and "错误信息时间:null".
     */
    private void refreshInfo() {
        String currentState = playState.text;
        long position = currentTime;
        long duration = this.duration;
        String currentErrorCode = errorCode;
        infoText.setText("播放状态:" + currentState + "\n当前播放时间:" + position + "\n总时间:" + duration + "\n错误信息时间:" + currentErrorCode + "\n");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks before player becomes null matters. A pending progressUpdater run
        // would otherwise call isPlaying on null.
        handler.removeCallbacksAndMessages(null);
        player.release();
        player = null;
        // 资源全部释放
        PlayerManager.getInstance().release();
    }

    // 播放状态
    public enum PlaybackState {
        /**
         * Each constant carries the label refreshInfo prints; NONE is the only state no callback
         * sets.
         */
        NONE("默认"),
        LOADING("加载中"),
        PLAYING("播放中"),
        COMPLETE("结束");
        String text;

        PlaybackState(String text) {
            this.text = text;
        }
    }
}

/*
 * Polls the server for the live lesson's status on the UI thread and feeds each reply into the
 * activity's user status manager. The constructor registers on the event bus, and a
 * LessonStatusItem event starts or stops the timer. startTimer posts a message; MyHandler handles
 * it by calling requestStatus and then re-posting it, so polling repeats until stopTimer or
 * release removes the pending message. requestStatus picks one of two status endpoints by the
 * shared live type, and each success callback passes the reply to the matching updateInfo
 * overload. Each poll also fires the branch status check and, when the cached signal enables it,
 * the only-see-teacher check; release must be called at the end because it unregisters from the
 * bus and drops the handler.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Statusloop;
import com.baidu.homework.common.net.model.v1.StatusloopNew;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.util.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.mix.service.chat2.func.OnlySeeTeacherCtlChecker;
import com.dradenor.yike.mvp.plugin.plugin.branch.BranchStatusChecker;

import java.lang.ref.WeakReference;

/**
 * 课程状态管理
 */
public class LessonStatusChecker {
    /**
     * Patch hook field: each method first asks PatchProxy whether an installed patch handles the
     * call, and returns early if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = LessonStatusChecker.class.getSimpleName();
    private Activity mActivity;
    /**
     * The message code of the polling loop: startTimer posts it, MyHandler re-posts it, and
     * stopTimer and release remove it by this value.
     */
    private static final int HANDLER_MSG = 100100;
    private boolean isStart = false;
    /**
     * Static, so every instance shares it: the most recent constructor call decides which endpoint
     * requestStatus uses for all instances.
     */
    private static int mLiveType;
    private MyHandler handler;
    /**
     * Created lazily on the first poll, then reused by later polls and by every instance.
     */
    private static BranchStatusChecker branchStatusChecker;

    /**
     * 轮询间隔（毫秒）
     */
    private static int mLooperTime = 60000;

    /**
     * The activity must implement IActivity, because requestStatus casts the handler's weak
     * referent to it; from here on events can arrive until release unregisters.
     */
    public LessonStatusChecker(Activity activity, int mLiveType) {
        this.mActivity = activity;
        this.mLiveType = mLiveType;
        handler = new MyHandler(mActivity);
        EventBus.register(this);
    }

    /**
     * Runs on the main thread, the same thread as the handler, so isStart is changed on one thread
     * only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFromEventbus(LessonStatusItem event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 49944, new Class[]{LessonStatusItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event.isStart) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    public void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A second start while polling is running is ignored, so repeated start events never queue
        // a second chain of messages.
        if (isStart) {
            L.e(TAG, "定时轮询已经开启，不再重新启动......");
            return;
        }
        L.e(TAG, "开始定时轮询......");
        isStart = true;
        if (handler != null) {
            // The first poll comes 3 seconds after the start, then one every mLooperTime; starting
            // at 0 s with the default 60000 ms polls at 3 s, 63 s, 123 s and so on.
            handler.sendEmptyMessageDelayed(HANDLER_MSG, 3000);
        }
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "开始停止定时轮询....");
        // Clearing the flag lets a later startTimer begin a fresh chain; removing the message
        // breaks the self-reposting loop in MyHandler.
        isStart = false;
        if (handler != null) {
            handler.removeMessages(HANDLER_MSG);
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49947, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "定时器release....");
        isStart = false;
        // Once the handler is nulled after its message is removed, later startTimer and stopTimer
        // calls no longer post or remove anything.
        mActivity = null;
        if (handler != null) {
            handler.removeMessages(HANDLER_MSG);
            handler = null;
        }
        EventBus.unregister(this);
    }

    /**
     * Static nested handler that holds the activity only through a weak reference, so its queued
     * delayed messages do not keep the activity alive.
     */
    public static class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<Activity> activityWeakReference;

        public MyHandler(Activity act) {
            // Bound to the main looper, so handleMessage and the requests it starts run on the UI
            // thread.
            super(act.getMainLooper());
            activityWeakReference = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 49959, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            L.e(TAG, "收到消息，开启轮询");
            if (msg.what == HANDLER_MSG) {
                // If the activity has been collected, no request is sent, but the next message is
                // still posted below, so the loop keeps ticking until its message is removed.
                if (activityWeakReference.get() != null) {
                    requestStatus(activityWeakReference);
                }
                sendEmptyMessageDelayed(HANDLER_MSG, mLooperTime);
                L.e(TAG, "lives 开始下一次定时查询状态.....");
            }

        }
    }

    /**
     * Sends one status poll: it reads the ids from the activity's MvpData, issues the request that
     * matches the live type and, without waiting for the reply, also fires the branch and
     * only-see-teacher checks.
     */
    public static void requestStatus(WeakReference activityWeakReference) {
        if (PatchProxy.proxy(new Object[]{activityWeakReference}, null, changeQuickRedirect, true, 49948, new Class[]{WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        IActivity act = (IActivity) activityWeakReference.get();
        final MvpData data = act != null ? act.getData() : null;
        // A missing activity or missing data ends only this poll; the handler has already
        // scheduled the next one.
        if (act == null || data == null) {
            L.e(TAG, "无上下文，停止轮询");
            return;
        }
        if (RoomData.isSaasType(mLiveType)) {
            // Newer room types send course, lesson, group, room id and room mode, plus the policy
            // as JSON; when RoomData.isNm is true for this course and lesson, an empty string is
            // sent instead.
            StatusloopNew.Input input = StatusloopNew.Input.buildInput(data.courseId, data.lessonId, data.groupId, data.liveRoomId, data.roomMode, RoomData.isNm(data.courseId, data.lessonId) ? "" : JsonUtils.getGson().toJson(data.policy));
            NetworkClient.request(act.getContext(), input, new NetworkClient.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 49954, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The untyped callback casts the reply and forwards it to the typed overload
                    // below.
                    onResponse((StatusloopNew) o);
                }

                public void onResponse(StatusloopNew statusloopNew) {
                    if (!PatchProxy.proxy(new Object[]{statusloopNew}, this, changeQuickRedirect, false, 49953, new Class[]{StatusloopNew.class}, Void.TYPE).isSupported) {
                        L.e(LessonStatusChecker.TAG, "请求成功");
                        LessonStatusChecker.updateInfo(statusloopNew, activityWeakReference);
                    }
                }
            }, new NetworkClient.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 49955, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // Failures are only logged; the next scheduled poll is the retry.
                        L.e(LessonStatusChecker.TAG, "请求出错，e = " + netError.toString());
                    }
                }
            });
        } else {
            // Other room types send only the lesson and group ids, as strings.
            Statusloop.Input input2 = Statusloop.Input.buildInput(data.lessonId + "", data.groupId + "");
            NetworkClient.request(act.getContext(), input2, new NetworkClient.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 49957, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResponse((Statusloop) o);
                }

                public void onResponse(Statusloop statusloop) {
                    if (!PatchProxy.proxy(new Object[]{statusloop}, this, changeQuickRedirect, false, 49956, new Class[]{Statusloop.class}, Void.TYPE).isSupported) {
                        L.e(LessonStatusChecker.TAG, "请求成功");
                        LessonStatusChecker.updateInfo(statusloop, activityWeakReference);
                    }
                }
            }, new NetworkClient.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                    if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 49958, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        L.e(LessonStatusChecker.TAG, "请求出错，e = " + netError.toString());
                    }
                }
            });
        }
        // The network request above is asynchronous, so this check runs right after sending, not
        // after the reply.
        if (branchStatusChecker == null) {
            branchStatusChecker = new BranchStatusChecker();
        }
        if (data != null) {
            try {
                if (branchStatusChecker != null) {
                    branchStatusChecker.requestBranchStatus((Context) act, data.courseId, data.lessonId, data.liveRoomId);
                }
            } catch (Exception e) {
                L.e(TAG, "requestStatus exception");
            }
        }
        try {
            // Any exception in this block, including a null cached value or feature status, is
            // caught and discarded, so the check is just skipped for this poll.
            Signalrestore value = SignalCache.getInstance().getValue(data.courseId, data.lessonId);
            Signalrestore.FeatureStatus.ChatOnlySeeTeacher chatOnlySeeTeacher = value.featureStatus.chatOnlySeeTeacher;
            // The extra check runs only when the cached switch value is exactly 1.
            if (chatOnlySeeTeacher == null || chatOnlySeeTeacher.switchVal != 1) {
                return;
            }
            if (onlySeeTeacherCtlChecker == null) {
                onlySeeTeacherCtlChecker = new OnlySeeTeacherCtlChecker();
            }
            onlySeeTeacherCtlChecker.requestStatus((Context) act, data.courseId, data.lessonId, data.liveRoomId);
        } catch (Exception e2) {
        }
    }

    private static OnlySeeTeacherCtlChecker onlySeeTeacherCtlChecker;

    /**
     * Applies a legacy reply: updates each listed user's online and stream status first, then the
     * lesson status.
     */
    private static void updateInfo(Statusloop statusloop, WeakReference<IActivity> reference) {
        if (PatchProxy.proxy(new Object[]{statusloop, reference}, null, changeQuickRedirect, true, 49949, new Class[]{Statusloop.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        IActivity act = reference.get();
        if (act == null || act.getData() == null || act.getData().mUserStatusManager == null) {
            L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager userStatusManager = act.getData().mUserStatusManager;
        if (userStatusManager != null) {
            // An empty userList updates no users, but the lesson status is still set.
            for (Statusloop.UserListItem item : statusloop.userList) {
                userStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus);
            }
            userStatusManager.updateLessonStatus(statusloop.status);
        }
    }

    /**
     * Same flow for the newer reply, which also carries each user's audio and video status.
     */
    private static void updateInfo(StatusloopNew statusloopNew, WeakReference<IActivity> reference) {
        if (PatchProxy.proxy(new Object[]{statusloopNew, reference}, null, changeQuickRedirect, true, 49950, new Class[]{StatusloopNew.class, WeakReference.class}, Void.TYPE).isSupported) {
            return;
        }
        IActivity act = reference.get();
        if (act == null || act.getData() == null || act.getData().mUserStatusManager == null) {
            L.e(TAG, "无上下文，停止更新");
            return;
        }
        UserStatusManager userStatusManager = act.getData().mUserStatusManager;
        if (userStatusManager != null) {
            for (StatusloopNew.UserListItem item : statusloopNew.userList) {
                userStatusManager.updateUserInfo(item.uid, item.onlineStatus, item.streamStatus, item.audioStatus, item.videoStatus);
            }
            userStatusManager.updateLessonStatus(statusloopNew.status);
        }
    }
}

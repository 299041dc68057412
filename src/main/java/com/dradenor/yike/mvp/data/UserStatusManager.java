package com.dradenor.yike.mvp.data;

import com.baidu.homework.livecommon.LiveCommonHelper;
import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.InteractResultLcsBean;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.UserStatusModel;
import com.dradenor.yike.mvp.view.LottieAnimationType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's students and how each answered the current question; the lesson's live status
 * (RoomStatusConstant) and each user's online and stream state, with listeners told of changes.
 */
public class UserStatusManager {
    public static class UserItem {
        public long uid;
        public int answerStatus;
        public long interactId;
        public String streamId;
        public int onlineStatus;
        public int streamStatus;
        public int audioStatus;
        public int videoStatus;
        /** whether the user is linked to the teacher's mic now */
        public boolean micing;

        @Override
        public String toString() {
            return "UserItem{uid=" + uid + ", answerStatus=" + answerStatus + ", interactId=" + interactId + '}';
        }
    }

    /** Told when the lesson's status or a user's state changes. */
    public interface UserStatusListener<T> {
        void onLessonStatusUpdate();

        void onUserStatusUpdate(T model);

        void onUserJoin();

        void onTeacherCamerStatChange(boolean isOpen);
    }

    public interface UserStatusChangeListener extends UserStatusListener<UserStatusModel> {
    }

    /** A listener that ignores every change; override the ones wanted. */
    public static class DefaultUserStatusChangeListenerImpl implements UserStatusChangeListener {
        @Override
        public void onLessonStatusUpdate() {
        }

        @Override
        public void onUserStatusUpdate(UserStatusModel model) {
        }

        @Override
        public void onUserJoin() {
        }

        @Override
        public void onTeacherCamerStatChange(boolean isOpen) {
        }
    }

    /** Told of a student's interaction result, with the animation it plays. */
    public interface IUserInteractResultListener {
        void notifyUserInteractResult(long uid, LottieAnimationType lottieAnimationType, boolean isAutoQuit);
    }

    private final ArrayList<UserItem> userList = new ArrayList<>();
    private final List<IUserInteractResultListener> interactResultListeners = new CopyOnWriteArrayList<>();
    private final List<UserStatusListener<UserStatusModel>> changeListeners = new CopyOnWriteArrayList<>();

    /** The lesson's status from the last poll (RoomStatusConstant); 0 before any. */
    public int liveStatus;

    public ArrayList<UserItem> getUserList() {
        return userList;
    }

    public void addChangeListener(UserStatusListener<UserStatusModel> listener) {
        if (listener != null && !changeListeners.contains(listener)) {
            changeListeners.add(listener);
        }
    }

    public void removeChangeListener(UserStatusListener<UserStatusModel> listener) {
        changeListeners.remove(listener);
    }

    public void addInteractResultListener(IUserInteractResultListener listener) {
        if (listener != null && !interactResultListeners.contains(listener)) {
            interactResultListeners.add(listener);
        }
    }

    public void removeInteractResultListener(IUserInteractResultListener listener) {
        interactResultListeners.remove(listener);
    }

    /** Records a student's answer to an interaction (adding the student when new) and tells the listeners. */
    public void updateInteractResultStaus(InteractResultLcsBean result, LottieAnimationType type, boolean isAutoQuit) {
        UserItem item = findUser(result.uid);
        if (item == null) {
            item = new UserItem();
            item.uid = result.uid;
            item.onlineStatus = -1;
            userList.add(item);
        }
        item.answerStatus = result.answerStatus;
        item.interactId = result.interactId;
        for (IUserInteractResultListener listener : interactResultListeners) {
            listener.notifyUserInteractResult(result.uid, type, isAutoQuit);
        }
    }

    /** Sets the lesson's status; the listeners hear of it only when it changed. */
    public void updateLessonStatus(int status) {
        if (status == liveStatus) {
            return;
        }
        liveStatus = status;
        for (UserStatusListener<UserStatusModel> listener : changeListeners) {
            listener.onLessonStatusUpdate();
        }
    }

    public void updateUserInfo(long uid, int onlineStatus, int streamStatus) {
        UserItem item = findUser(uid);
        updateUserInfo(uid, onlineStatus, streamStatus, item == null ? 0 : item.audioStatus, item == null ? 0 : item.videoStatus);
    }

    /** Sets a user's state, adding the user when new; the listeners hear of it only when it changed. */
    public void updateUserInfo(long uid, int onlineStatus, int streamStatus, int audioStatus, int videoStatus) {
        UserItem item = findUser(uid);
        if (item == null) {
            item = new UserItem();
            item.uid = uid;
            item.onlineStatus = -1;
            userList.add(item);
        } else if (item.onlineStatus == onlineStatus && item.streamStatus == streamStatus
                && item.audioStatus == audioStatus && item.videoStatus == videoStatus) {
            return;
        }
        item.onlineStatus = onlineStatus;
        item.streamStatus = streamStatus;
        item.audioStatus = audioStatus;
        item.videoStatus = videoStatus;
        UserStatusModel model = new UserStatusModel();
        model.uid = uid;
        model.streamId = queryStreamIdByUid(String.valueOf(uid));
        model.onlineStatus = onlineStatus;
        model.streamStatus = streamStatus;
        model.audioStatus = audioStatus;
        model.videoStatus = videoStatus;
        for (UserStatusListener<UserStatusModel> listener : changeListeners) {
            listener.onUserStatusUpdate(model);
        }
    }

    /** The user's stream id: the one the room gave, else the uid as text. */
    public String queryStreamIdByUid(String uid) {
        UserItem item = null;
        for (UserItem user : userList) {
            if (String.valueOf(user.uid).equals(uid)) {
                item = user;
            }
        }
        return item != null && !TextUtils.isEmpty(item.streamId) ? item.streamId : uid;
    }

    /** The signed-in user's item; null before the room lists it. */
    public UserItem getOwnUserInfo() {
        String own = LiveCommonHelper.getInstance().getUid();
        for (UserItem item : userList) {
            if (String.valueOf(item.uid).equals(own)) {
                return item;
            }
        }
        return null;
    }

    /** The user now linked to the teacher's mic; null when none. */
    public UserItem getMicingUser() {
        for (UserItem item : userList) {
            if (item.micing) {
                return item;
            }
        }
        return null;
    }

    private UserItem findUser(long uid) {
        for (UserItem item : userList) {
            if (item.uid == uid) {
                return item;
            }
        }
        return null;
    }
}

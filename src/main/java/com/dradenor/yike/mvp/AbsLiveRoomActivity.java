package com.dradenor.yike.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.RoomBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the live room pages: reads the room's ids from the intent (long extras "courseId" and
 * "lessonId"), shows a full-screen room root, and holds the room's presenter, which the subclass
 * builds in buildOrRebuildController().
 */
public abstract class AbsLiveRoomActivity extends RoomBaseActivity implements IActivity {
    public static final String INPUT_COURSE_ID = "courseId";
    public static final String INPUT_LESSON_ID = "lessonId";
    public static final String INPUT_FROM = "from";

    /** The room pages opened with setActivityFinishListener: one finishing closes the others. */
    private static final List<WeakReference<Activity>> linkedPages = new ArrayList<>();

    protected MvpController mPresenter;
    private MvpData mData;
    private FrameLayout roomRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        roomRoot = new FrameLayout(this);
        setContentView(roomRoot);
        hideTitleBar();
    }

    /** The full-screen root that the room's services put their views in. */
    public FrameLayout getRoomRoot() {
        return roomRoot;
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        MvpData data = new MvpData();
        if (intent != null) {
            data.courseId = intent.getLongExtra(INPUT_COURSE_ID, 0L);
            data.lessonId = intent.getLongExtra(INPUT_LESSON_ID, 0L);
        }
        data.mUserStatusManager = new UserStatusManager();
        mData = data;
    }

    public MvpData getData() {
        return mData;
    }

    /** A room needs both ids and the lesson's preloaded data (its video). */
    public boolean isDataInvalid() {
        return mData == null || mData.courseId <= 0 || mData.lessonId <= 0
                || PreloadingCache.getInstance().getValue(mData.courseId, mData.lessonId) == null;
    }

    /** Builds the room's presenter; a room rebuilds it when it changes class room. */
    public abstract void buildOrRebuildController();

    @Override
    public MvpController getPresenter() {
        return mPresenter;
    }

    /** Links this page to the other open room pages, so that they finish together. */
    public void setActivityFinishListener() {
        linkedPages.add(new WeakReference<>(this));
    }

    @Override
    public void finish() {
        super.finish();
        List<WeakReference<Activity>> pages = new ArrayList<>(linkedPages);
        for (WeakReference<Activity> ref : pages) {
            if (ref.get() == this) {
                linkedPages.clear();
                for (WeakReference<Activity> other : pages) {
                    Activity page = other.get();
                    if (page != null && page != this && !page.isFinishing()) {
                        page.finish();
                    }
                }
                return;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }
}

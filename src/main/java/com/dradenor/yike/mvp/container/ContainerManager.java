package com.dradenor.yike.mvp.container;

import android.app.Activity;

import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.presenter.ContainerBizInstanceI;
import com.dradenor.yike.mvp.container.presenter.IContainerPresenter;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's container manager, one per process: a signal driver opens it for a lesson with
 * init(), which drops what the last room held. It keeps a presenter per container type, made on
 * first use through the driver's ContainerBizInstanceI, and the signal consumers of the
 * containers that are showing.
 */
public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();

    public long courseId;
    public long lessonId;
    private Activity activity;
    private ContainerBizInstanceI bizInstance;
    private final Map<Integer, IContainerPresenter> presenters = new LinkedHashMap<>();
    private final List<AbsSimpleContainerSignalConsumer> consumers = new ArrayList<>();
    private long timeOfCoursewareBeginLoad;
    private final Map<String, AbsAppContainer> appContainers = new LinkedHashMap<>();
    /** the course and lesson whose lecture resources the containers load */
    public final LectureInfoUtil lectureInfoUtil = new LectureInfoUtil();

    public static class LectureInfoUtil {
        public long courseId;
        public long lessonId;
    }

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    public ContainerManager init(Activity activity, long courseId, long lessonId, ContainerBizInstanceI bizInstance) {
        release();
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        lectureInfoUtil.courseId = courseId;
        lectureInfoUtil.lessonId = lessonId;
        this.bizInstance = bizInstance;
        this.timeOfCoursewareBeginLoad = System.currentTimeMillis();
        return this;
    }

    public Activity getActivity() {
        return activity;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    /** The presenter of a container type; null when the room's ContainerBizInstanceI has none. */
    public IContainerPresenter getContainerPresenter(int containerType) {
        IContainerPresenter presenter = presenters.get(containerType);
        if (presenter == null && bizInstance != null) {
            presenter = bizInstance.initBizContainer(this, containerType, courseId, lessonId);
            if (presenter != null) {
                presenters.put(containerType, presenter);
            }
        }
        return presenter;
    }

    public void registerConsumer(AbsSimpleContainerSignalConsumer consumer) {
        if (!consumers.contains(consumer)) {
            consumers.add(consumer);
        }
    }

    public void unregisterConsumer(AbsSimpleContainerSignalConsumer consumer) {
        consumers.remove(consumer);
    }

    /** Offers a signal to the registered consumers; true when one took it. */
    public boolean dispatch(MediaMessage message) {
        boolean consumed = false;
        for (AbsSimpleContainerSignalConsumer consumer : new ArrayList<>(consumers)) {
            consumed |= consumer.consume(message);
        }
        return consumed;
    }

    /** Ends the questions that the containers show. */
    public void finishInteracts() {
        for (AbsSimpleContainerSignalConsumer consumer : new ArrayList<>(consumers)) {
            consumer.finishInteract();
        }
    }

    public void addAppContainer(AbsAppContainer container) {
        appContainers.put(container.containerCreatedId(), container);
    }

    public void removeContainer(String containerId) {
        appContainers.remove(containerId);
    }

    /** A container is ready for the next signal (its question was reset, or dropped). */
    public void signalReady() {
        ContainerUtil.L.e("ContainerManager", "signalReady");
    }

    public long getTimeOfCoursewareBeginLoad() {
        return timeOfCoursewareBeginLoad;
    }

    public void setTimeOfCoursewareBeginLoad(long time) {
        this.timeOfCoursewareBeginLoad = time;
    }

    public void release() {
        for (IContainerPresenter presenter : presenters.values()) {
            presenter.release();
        }
        presenters.clear();
        consumers.clear();
        appContainers.clear();
        activity = null;
        bizInstance = null;
    }
}

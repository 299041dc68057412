package com.syronix.airclass;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/**
 * Room areas that no file of the build provides (the courseware area, the course-area stream,
 * the students' avatar areas), as the tests and the start command's room jobs install them.
 */
public final class RoomAreas {
    private RoomAreas() {
    }

    /** The course area whose teacher video is the record player's (type 1), which may be captured. */
    public static class RecordCourseArea extends AbsComponentService implements ICourseAreaStreamService {
        public RecordCourseArea(ControllerProvider provider) {
            super(provider);
        }

        @Override
        public boolean isStreamVideoShowing() {
            return false;
        }

        @Override
        public int teacherVideoType() {
            return 1;
        }

        @Override
        public boolean canCapture() {
            return true;
        }
    }

    /** A courseware area whose page may be captured. */
    public static class Courseware extends AbsComponentService implements ICourseWareComponentService {
        public Courseware(ControllerProvider provider) {
            super(provider);
        }

        @Override
        public boolean isCanCapture() {
            return true;
        }

        @Override
        public String getStreamIdWhenStreamRenderMode() {
            return "";
        }
    }

    /** The signed-in student's avatar area. */
    public static class OwnerArea extends AbsComponentService implements IOwnerComponentService {
        private final BaseAvatarView view;

        public OwnerArea(ControllerProvider provider, BaseAvatarView view) {
            super(provider);
            this.view = view;
        }

        @Override
        public BaseAvatarView getOwnerAvatarView() {
            return view;
        }
    }

    /** The group's avatar area, holding one other student. */
    public static class GroupArea extends AbsComponentService implements IGroupStudentsComponentService {
        private final long uid;
        private final BaseAvatarView view;

        public GroupArea(ControllerProvider provider, long uid, BaseAvatarView view) {
            super(provider);
            this.uid = uid;
            this.view = view;
        }

        @Override
        public BaseAvatarView queryUserAvatarView(long queried) {
            return queried == uid ? view : null;
        }
    }
}

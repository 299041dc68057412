package com.dradenor.yike.mvp.record.uiconfig;

import android.view.View;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

import java.util.HashMap;
import java.util.Map;

/** The room page's areas, as the room lays them out: the course, the own avatar, the classmates' avatars. */
@ServiceName(value = "教室区域")
public class ClassRoomContainerServiceImpl extends AbsComponentService implements IClassRoomContainerService {
    private final View courseContainer;
    private final View myAvatarContainer;
    private final Map<Long, View> studentContainers = new HashMap<>();

    public ClassRoomContainerServiceImpl(ControllerProvider provider, View courseContainer, View myAvatarContainer) {
        super(provider);
        this.courseContainer = courseContainer;
        this.myAvatarContainer = myAvatarContainer;
    }

    /** A classmate's avatar area, as the room places the classmate. */
    public void putStudentContainer(long uid, View container) {
        studentContainers.put(uid, container);
    }

    @Override
    public View getCourseContainer() {
        return courseContainer;
    }

    @Override
    public View getMyAvatarContainer() {
        return myAvatarContainer;
    }

    @Override
    public View getOtherStudentContainerById(long uid) {
        return studentContainers.get(uid);
    }
}

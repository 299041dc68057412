/*
 * Contract for the teacher's stream component: callers pull the stream, switch or restore its
 * definition, and register listeners or fetch render surfaces chosen by a bit mask of AVATAR and
 * COURSE.
 */
package com.dradenor.yike.mvp.mix.service.teacher;

import android.view.SurfaceView;

import androidx.annotation.IntDef;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

public interface IMixTeacherStreamService extends IComponentService {

    /**
     * 切换清晰度
     */
    void switchDefinition(String definition);

    /**
     * 增加监听
     */
    void addListener(int mask, StreamEventListener listener);

    /**
     * 获取渲染窗口
     */
    SurfaceView getSurface(int mask);

    /**
     * 拉取老师流
     */
    void pullTeacherStream();

    /**
     * 切换为配置清晰度
     */
    void defaultDefinition();

    int AVATAR = 1;
    int COURSE = 1 << 1;
    /**
     * ANY is 1 | 2 = 3, with both bits set.
     */
    int ANY = AVATAR | COURSE;
    @IntDef({AVATAR, COURSE, ANY})
    @interface Key {

    }
}

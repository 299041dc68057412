package com.dradenor.yike.mvp.common.component;

/** The teacher's avatar area of a room, as a teacher-avatar service hands it out. */
public class TeacherAvatarComponent {
}

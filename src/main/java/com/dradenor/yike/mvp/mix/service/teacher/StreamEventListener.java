package com.dradenor.yike.mvp.mix.service.teacher;

/** Told of the events of the teacher's streams that IMixTeacherStreamService.addListener selects by mask. */
public interface StreamEventListener {
}

package com.baidu.homework.common.task;

/** A deferred startup task, queued on IdleTaskQueue. */
public abstract class IdleTask extends Worker {
}

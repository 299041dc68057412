/*
 * Holds deferred workers tagged with an integer priority and runs them one at a time through two
 * drains that poll the same list. enqueue wraps each worker in a PriorityTask. scheduleIdleTasks
 * sorts the list so lower numbers come first, then arms a message-queue idle handler and a
 * fixed-interval repost chain. clear empties the list and the shared TaskUtils handler.
 */
package com.baidu.homework.activity.index;

import android.os.Looper;
import android.os.MessageQueue;

import com.baidu.homework.common.task.TaskUtils;
import com.baidu.homework.common.task.Worker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.LinkedList;

public class IdleTaskQueue {
    public static ChangeQuickRedirect changeQuickRedirect;
	private LinkedList<PriorityTask> pendingTasks = new LinkedList<>();
	/**
	 * firstDelay arms the idle handler, secondDelay starts the timed drain, and repostDelay spaces
	 * each later timed run.
	 */
	private int firstDelay = 500;
	private int secondDelay = 1500;
	private int repostDelay = 50;

	public void enqueue(int priority, Worker... tasks) {
        // A supported PatchProxy result means a patch handled the call, so the body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(priority), tasks}, this, changeQuickRedirect, false, 897, new Class[]{Integer.TYPE, Worker[].class}, Void.TYPE).isSupported) {
            return;
        }
		// Workers passed in one call share a priority, and a null array adds nothing. Nothing runs
		// until scheduleIdleTasks is called.
		if (tasks != null) {
			for (Worker task : tasks) {
				pendingTasks.add(new PriorityTask(priority, task));
			}
		}
	}

	public void scheduleIdleTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// The sort is stable, so equal priorities keep their enqueue order. Tasks enqueued after
		// this call are not sorted.
		Collections.sort(pendingTasks);
		// 在消息队列空闲时逐个执行任务
		TaskUtils.postDelayed(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				// The idle handler joins the queue of the thread running this worker, not the
				// caller's.
				Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public boolean queueIdle() {
						PriorityTask task = null;
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 901, new Class[0], Boolean.TYPE);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
						// Returning true keeps the handler registered, so one more task runs at
						// each later idle. Returning false unregisters it once the list is empty.
						if ((task = pendingTasks.poll()) != null) {
							task.work();
							return true;
						} else {
							return false;
						}
					}
				});
			}
		}, firstDelay);
		// 同时定时逐个执行剩余任务
		TaskUtils.postDelayed(new Worker() {
            public static ChangeQuickRedirect changeQuickRedirect;
			@Override
			public void work() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 902, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
				// Runs one task per tick and reposts only while tasks remain. An empty list on
				// arrival ends the chain without reposting.
				PriorityTask task = pendingTasks.poll();
				if (task != null) {
					task.work();
					if (!pendingTasks.isEmpty()) {
						TaskUtils.postDelayed(this, repostDelay);
					}
				}
			}
		}, secondDelay);
	}

	public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		pendingTasks.clear();
		// Passing null removes every callback and message on that handler, not only the ones this
		// queue posted.
		TaskUtils.getHandler().removeCallbacksAndMessages(null);
	}

	/**
	 * Wraps a worker with its priority. Ordering compares only the priority.
	 */
	public static class PriorityTask extends Worker implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        int priority;
		Worker task;

		public PriorityTask(int priority, Worker task) {
			this.priority = priority;
			this.task = task;
		}

		@Override
		public void work() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 903, new Class[0], Void.TYPE).isSupported) {
                return;
            }
			if (task != null) {
				task.work();
			}
		}

		@Override
		public int compareTo(Object another) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, 904, new Class[]{Object.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
			return comparePriority((PriorityTask) another);
		}

		public int comparePriority(PriorityTask compare) {
			if (compare == null) {
				// A null other sorts this task after it.
				return 1;
			}
			// The result is negative when this task sorts first: priority 1 against 3 gives -2.
			return this.priority - compare.priority;
		}
	}
}

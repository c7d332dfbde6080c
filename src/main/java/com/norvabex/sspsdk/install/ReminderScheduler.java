/*
 * A singleton queue of install reminders, processed one at a time on a dedicated HandlerThread.
 * addTask queues a task, scheduleNext posts a delayed message for the current task, and
 * dispatchNext runs that task on the handler thread and re-queues it while it has showings left.
 * The foreground callback pauses the queue by clearing pending messages and resumes it by
 * rescheduling. Every method that touches the shared queue, the current task or the flags does so
 * while holding the scheduler's monitor.
 */
package com.norvabex.sspsdk.install;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.norvabex.sspsdk.ad.visibility.ValueCallback;
import com.norvabex.sspsdk.prefs.PreferenceStore;
import com.norvabex.sspsdk.util.AppForeground;

import java.util.LinkedList;

/**
 * App install reminder scheduler, runs reminder tasks one after another on its own handler thread
 */
final class ReminderScheduler implements ValueCallback {
    /**
     * Tasks waiting behind currentTask, in FIFO order; each package name appears at most once
     * across this list and currentTask.
     */
    public final LinkedList<ReminderTask> pendingTasks = new LinkedList<>();
    public static volatile ReminderScheduler instance = null;
    public Handler handler;
    /**
     * The task whose delayed message is pending or about to be posted; null when the queue is
     * idle.
     */
    public ReminderTask currentTask;
    public HandlerThread handlerThread;
    // Set while the foreground listener reports true
    public boolean paused = false;
    /**
     * True only after start() succeeds. If it stays false, addTask drops everything and nothing is
     * ever scheduled.
     */
    public boolean enabled = false;

    public ReminderScheduler() {
        // start() runs once, during the first getInstance() call.
        start();
    }

    /**
     * Lets the anonymous HandlerThread subclass in start() assign the handler.
     */
    public static Handler setHandler(ReminderScheduler scheduler, Handler handler) {
        scheduler.handler = handler;
        return handler;
    }

    public static HandlerThread getHandlerThread(ReminderScheduler scheduler) {
        return scheduler.handlerThread;
    }

    // Thread-safe singleton class
    public static ReminderScheduler getInstance() {
        // Double-checked locking; this works because the field is volatile.
        if (instance == null) {
            synchronized (ReminderScheduler.class) {
                if (instance == null) {
                    instance = new ReminderScheduler();
                }
            }
        }
        return instance;
    }

    public static void dispatchNext(ReminderScheduler scheduler) {
        synchronized (scheduler) {
            // A message that arrives after a pause, or when no task is current, is ignored.
            if (!scheduler.enabled || scheduler.paused || scheduler.currentTask == null)
                return;

            boolean shouldShow = scheduler.currentTask.shouldShow();
            // Each task that declines is discarded, and the next pending task is tried at once
            // without waiting for its delay. If all of them decline, the queue ends up empty.
            while (!shouldShow) {
                scheduler.currentTask = scheduler.pendingTasks.poll();
                if (scheduler.currentTask == null) {
                    return;
                }
                shouldShow = scheduler.currentTask.shouldShow();
            }

            // A task built with count 2 is shown, re-queued with a 60 s delay, shown again and
            // then dropped. A count of 1 is dropped after its first showing.
            scheduler.currentTask.incrementIndex();
            if (scheduler.currentTask.getRemaining() > 0) {
                scheduler.currentTask.setDelay(60 * 1000);
                scheduler.pendingTasks.addLast(scheduler.currentTask);
            }
            // Clearing the current task lets scheduleNext take the head of the queue.
            scheduler.currentTask = null;

            scheduler.scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        // Take the next pending task if there is no current one
        if (!enabled || currentTask == null && (currentTask = pendingTasks.poll()) == null) {
            return;
        }
        if (paused || handler == null) {
            return;
        }
        // Every message uses what 0; each one triggers a single dispatchNext.
        handler.sendEmptyMessageDelayed(0, currentTask.getDelay());
    }

    public synchronized void addTask(ReminderTask task) {
        if (!enabled) {
            return;
        }

        // Prevent duplicate joins
        if (currentTask != null && TextUtils.equals(task.getPackageName(), currentTask.getPackageName())) {
            // A task whose package name matches the current or any pending task is dropped
            // silently.
            return;
        }
        for (ReminderTask t : pendingTasks) {
            // Duplicates are checked against pending tasks and currentTask.
            if (TextUtils.equals(task.getPackageName(), t.getPackageName())) {
                return;
            }
        }

        task.toString();

        // If it is the first task, respond within 20 seconds.
        // Otherwise use the normal 1 minute interval
        task.setDelay(pendingTasks.isEmpty() && currentTask == null ? 20 * 1000 : 60 * 1000);
        pendingTasks.addLast(task);

        // When a task is already current, its message is already pending, and the new task is
        // picked up after dispatchNext.
        if (currentTask == null) {
            scheduleNext();
        }
    }

    public synchronized void start() {
        // Starting requires the dev value "rao" to be "1"; otherwise the scheduler stays disabled
        // for good, because the constructor only runs once.
        if (enabled || !"1".equals(PreferenceStore.getInstance(
                AppForeground.getContext()).getDevValue("rao")))
            return;
        AppForeground.addForegroundListener(this);
        handlerThread = new HandlerThread("qy_ssp_remind_thread") {
            @Override
            public void onLooperPrepared() {
                // The handler is built on the looper thread itself. scheduleNext then posts any
                // task that was added before the handler existed.
                synchronized (ReminderScheduler.this) {
                    setHandler(ReminderScheduler.this, new Handler(getHandlerThread(ReminderScheduler.this).getLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            dispatchNext(ReminderScheduler.this);
                        }
                    });
                    scheduleNext();
                }
            }
        };
        handlerThread.start();
        // enabled is set on the calling thread right after the thread starts, so addTask may run
        // before the handler exists.
        enabled = true;
    }

    @Override
    public void onResult(Object object) {
        // true pauses the queue and clears pending messages; false resumes it. A non-Boolean
        // argument would fail the cast.
        if ((boolean) object) {
            synchronized (this) {
                if (!paused) {
                    paused = true;
                    if (handler != null) {
                        // currentTask is kept. On resume, scheduleNext posts it again with its
                        // full delay.
                        handler.removeCallbacksAndMessages(null);
                    }
                }
            }
        } else {
            synchronized (this) {
                if (paused) {
                    paused = false;
                    scheduleNext();
                }
            }
        }
    }
}

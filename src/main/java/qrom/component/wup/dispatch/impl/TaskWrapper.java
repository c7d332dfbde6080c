package qrom.component.wup.dispatch.impl;

import java.util.List;

import qrom.component.wup.dispatch.Task;

/**
 * Runs a request's tasks in order. A task that answers PENDING resumes the chain through its
 * listener; a cancelled task ends it with the task's code and message.
 */
public class TaskWrapper<P> implements Task.TaskListener<P> {
    private final List<Task<P>> tasks;
    private final long id;
    private final P param;
    private final DispatchListener<P> listener;
    private int index = 0;
    private boolean done = false;

    public TaskWrapper(List<Task<P>> tasks, long id, P param, DispatchListener<P> listener) {
        this.tasks = tasks;
        this.id = id;
        this.param = param;
        this.listener = listener;
    }

    public void start() {
        while (!done && index < tasks.size()) {
            Task<P> task = tasks.get(index);
            Task.TaskResult result = task.submit(id, param, this);
            if (result.getStatus() == Task.TaskStatus.E_PENDING) return;
            if (result.getStatus() == Task.TaskStatus.E_CANCEL) {
                done = true;
                listener.onTaskCancelled(id, param, result.getCode(), result.getMessage(), task);
                return;
            }
            index++;
        }
        if (!done) {
            done = true;
            listener.onTaskFinished(id, param);
        }
    }

    public void cancel() {
        if (done) return;
        done = true;
        if (index < tasks.size()) tasks.get(index).cancel(id);
    }

    @Override
    public void onFinished(Task<P> task, long id, P param) {
        if (done || index >= tasks.size() || tasks.get(index) != task) return;
        index++;
        start();
    }

    @Override
    public void onCancelled(Task<P> task, long id, P param, int code, String message) {
        if (done) return;
        done = true;
        listener.onTaskCancelled(id, param, code, message, task);
    }
}

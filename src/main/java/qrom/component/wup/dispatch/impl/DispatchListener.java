/*
 * Told when a wrapped task's work for an id finishes, or is cancelled with a code and message.
 */
package qrom.component.wup.dispatch.impl;

import qrom.component.wup.dispatch.Task;

public interface DispatchListener<ModuleParamType> {

    void onTaskFinished(long id, ModuleParamType param);

    void onTaskCancelled(long id, ModuleParamType param, int code, String message, Task<ModuleParamType> task);
}

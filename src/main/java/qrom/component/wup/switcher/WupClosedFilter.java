/*
 * Request task that refuses every submitted request while the environment reports all WUP traffic
 * closed, and lets requests pass otherwise. The environment is looked up again on each submit, so
 * a change in state applies from the next request on.
 */
package qrom.component.wup.switcher;

import qrom.component.wup.QRomWupEnvironment;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.dispatch.RequestTask;
import qrom.component.wup.dispatch.Task;

public class WupClosedFilter implements RequestTask {
    @Override
    public Task.TaskResult submit(final long uid, RequestHolder request, Task.TaskListener<RequestHolder> listener) {
        QRomWupEnvironment env = QRomWupEnvironment.getInstance(ContextHolder.getApplicationContextForSure());

        if (env.isAllClosed()) {
            // A refused request comes back as E_CANCEL with code -16 and the message "wup
            // closed!".
            Task.TaskResult result = new Task.TaskResult(Task.TaskStatus.E_CANCEL);
            result.setCode(-16);
            result.setMessage("wup closed!");
            return result;
        }

        return Task.OK_RESULT;
    }

    @Override
    public void cancel(long uid) {

    }

    @Override
    public String getName() {
        return WupClosedFilter.class.getSimpleName();
    }
}

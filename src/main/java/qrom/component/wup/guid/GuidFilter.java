package qrom.component.wup.guid;

import qrom.component.wup.dispatch.RequestTask;
import qrom.component.wup.dispatch.Task;

/** Attaches the GUID to each request (the transport sends it as the Q-GUID header). */
public class GuidFilter implements RequestTask {
    @Override
    public String getName() {
        return GuidFilter.class.getSimpleName();
    }

    @Override
    public Task.TaskResult submit(long id, RequestHolder holder, Task.TaskListener<RequestHolder> listener) {
        holder.getRequest().setResponseBytes(GuidProvider.getInstance().getGuid());
        return Task.OK_RESULT;
    }

    @Override
    public void cancel(long id) {
    }
}

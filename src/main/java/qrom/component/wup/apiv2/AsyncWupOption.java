package qrom.component.wup.apiv2;

import qrom.component.wup.base.IWorkRunner;

/** Options of an AsyncWupMethod: the runner its callbacks run on (a pool thread when null). */
public class AsyncWupOption extends WupOption {
    private IWorkRunner callbackRunner;

    public AsyncWupOption() {
    }

    public AsyncWupOption(IWorkRunner callbackRunner) {
        this.callbackRunner = callbackRunner;
    }

    public IWorkRunner getCallbackRunner() {
        return callbackRunner;
    }
}

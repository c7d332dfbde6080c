// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, one step of a pairing chain
package com.calverex.smart.activator.core.kit.active.chains;

public abstract class AbsInterceptor {
    private AbsInterceptor next;
    private boolean stopped;

    public void setNext(AbsInterceptor next) { this.next = next; }

    public abstract void execute(IRequest request);

    public abstract void interrupt();

    /** Hands the request to the next step, unless the chain was stopped. */
    public void goNext(IRequest request) {
        if (next != null && !stopped) next.execute(request);
    }

    /** Stops the rest of the chain. */
    public void goNextStop() {
        stopped = true;
        if (next != null) next.interrupt();
    }
}

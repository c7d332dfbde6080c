package qrom.component.wup.transport.session;

/** Decides whether a session may run now and stops it when its request is cancelled. */
public interface SessionInterceptor {
    boolean accept(BaseHttpSession session);

    void onIntercepted(BaseHttpSession session);
}

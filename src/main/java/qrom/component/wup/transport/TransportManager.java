/*
 * Routes WUP requests to HTTP sessions and returns each result to the callback that asked for it.
 * dispatch checks the request, copies its data and options into a session request, picks a route
 * chooser and offers the new HttpSession to the interceptor. Accepted sessions wait in a map keyed
 * by session id. When a session finishes, handling moves onto the work runner's thread, the
 * pending entry is removed, and the callback gets either an error code or the response body.
 * cancel removes the entry first, so a result that arrives later finds nothing and is dropped.
 */
package qrom.component.wup.transport;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.dispatch.Dispatcher;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;
import qrom.component.wup.transport.session.DefaultSessionInterceptor;
import qrom.component.wup.transport.session.HttpSession;
import qrom.component.wup.transport.session.BaseHttpSession;
import qrom.component.wup.transport.session.RouteChooser;
import qrom.component.wup.transport.session.SessionInterceptor;
import qrom.component.wup.transport.session.route.CompositeRouteChooser;
import qrom.component.wup.transport.session.route.EnvRouteChooser;
import qrom.component.wup.transport.session.route.IpListRouteChooser;
import qrom.component.wup.transport.session.route.ManualRouteChooser;
import qrom.component.wup.transport.session.route.RouterProxyChooser;

/**
 * HTTP传输管理器
 */
public class TransportManager implements Dispatcher, BaseHttpSession.SessionCallback
{
    /**
     * 等待session结果
     */
    private static class PendingSession
    {
        /**
         * 请求
         */
        private WupRequest request;

        /**
         * 结果回调
         */
        private Dispatcher.DispatcherCallback callback;

        /**
         * Http会话
         */
        private BaseHttpSession session;

        /**
         * Pairs the callback that must be answered with the session that cancel hands back to the
         * interceptor.
         */
        public PendingSession(Dispatcher.DispatcherCallback callback, WupRequest request, BaseHttpSession session)
        {
            this.request = request;
            this.callback = callback;
            this.session = session;
        }

        public Dispatcher.DispatcherCallback getCallback()
        {
            return callback;
        }

        public BaseHttpSession getSession()
        {
            return session;
        }
    }

    /**
     * TAG
     */
    private static final String TAG = "a";

    /**
     * 等待session信息
     */
    private Map<Long, PendingSession> sessions;

    /**
     * 调度器
     */
    private SessionInterceptor scheduler;

    /**
     * 异步执行器
     */
    private IWorkRunner runner;

    public TransportManager(IWorkRunner runner)
    {
        this.runner = runner;
        scheduler = new DefaultSessionInterceptor();

        sessions = new HashMap<Long, PendingSession>();
    }

    @Override
    public void dispatch(DispatcherCallback callback, long sessionId, WupRequest request)
    {
        // Each of the three checks below answers at once through fail with code -17 and returns
        // before any session exists, so the interceptor never sees an incomplete request.
        byte[] out = request.getRequestBytes();
        if (out == null)
        {
            fail(callback, sessionId, -17, "request's transportData is null");
            return;
        }

        byte[] responseKey = request.getResponseBytes();
        if (responseKey == null)
        {
            fail(callback, sessionId, -17, "request's guid should not be null");
            return;
        }

        RunEnvType envType = request.getEnvType();
        if (envType == null)
        {
            fail(callback, sessionId, -17, "request's " + "requestEnvType " + "should not " + "be null");
            return;
        }

        BaseHttpSession.SessionRequest sessionRequest = new BaseHttpSession.SessionRequest();
        // An encrypted option sets the session request's compressed flag, and HttpSession reads
        // that flag as the signal to TEA-encrypt the gzipped body.
        if (request.getOptions().isEncrypted())
        {
            sessionRequest.setCompressed(true);
        }

        // Only a positive timeout overrides; zero or a negative value keeps whatever the session
        // request already holds.
        if (request.getOptions().getTimeout() > 0)
        {
            sessionRequest.setTimeout(request.getOptions().getTimeout());
        }

        // The response bytes also serve as the session GUID: they are converted to a hex string
        // and sent as the Q-GUID header.
        sessionRequest.setGuid(StringUtil.byteToHexString(request.getResponseBytes()));
        sessionRequest.setPostData(request.getRequestBytes());

        RouteChooser chooser = null;

        // Route choice follows a fixed priority: an installed hook router comes first, then a
        // manual host and port, then a direct environment route. Otherwise the IP list is tried,
        // with the environment route behind it.
        ITransportRouter customRouter = TransportHook.getHookRouter();

        if (customRouter != null)
        {
            chooser = new RouterProxyChooser(customRouter, request.getEnvType());
        }
        else if (request.getOptions().isManualRoute())
        {
            chooser = new ManualRouteChooser(request.getEnvType(), request.getOptions().getManualHost(), request.getOptions().getManualPort());
        }
        else if (request.getOptions().isDirectConnect())
        {
            chooser = new EnvRouteChooser(request.getEnvType());
        }
        else
        {
            // 首选IP列表通道, 然后是环境网络通道
            chooser = new CompositeRouteChooser(new RouteChooser[] { new IpListRouteChooser(request.getEnvType()), new EnvRouteChooser(request.getEnvType()) });
        }

        HttpSession session = new HttpSession(sessionId, sessionRequest, chooser, this);

        // 是否被拦截
        if (scheduler.accept(session))
        {
            // Accepted sessions wait here until onHttpResponse or cancel removes them; a rejected
            // one is answered at once with -90.
            sessions.put(sessionId, new PendingSession(callback, request, session));
        }
        else
        {
            fail(callback, sessionId, -90, "request is too frequent");
        }
    }

    /**
     * 调用失败
     */
    private void fail(DispatcherCallback callback, long sessionId, int code, String msg)
    {
        // The callback runs on the current thread, so when fail is called from dispatch it
        // finishes before dispatch returns.
        callback.onResponse(sessionId, new WupResponse(code, msg));
    }

    /**
     * http返回结果
     */
    @Override
    public void onSessionFinished(final BaseHttpSession session, final BaseHttpSession.SessionResult result)
    {
        // Running onHttpResponse on the runner's thread keeps result handling for the sessions map
        // on that thread. If already there it runs directly; otherwise it is posted, and any
        // throwable is logged instead of escaping into the runner.
        if (runner.getThread() == Thread.currentThread())
        {
            onHttpResponse(session, result);
        }
        else
        {
            runner.postWork(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        onHttpResponse(session, result);
                    }
                    catch (Throwable e)
                    {
                        QRomLog.e(TAG, e.getMessage(), e);
                    }
                }
            });
        }

    }

    private void onHttpResponse(BaseHttpSession session, BaseHttpSession.SessionResult result)
    {
        // Removing the entry before answering means each session is answered at most once: a
        // cancelled or already answered id is missing, and its result is dropped.
        PendingSession pending = sessions.remove(session.getSessionId());

        if (pending == null)
        {
            QRomLog.d(TAG, "onHttpResponse drop session(because is not found), sessionId=" + session.getSessionId());
            return;
        }

        // Any non-zero result code reaches the caller unchanged, with the session's message; a
        // connect timeout, for example, arrives as -18.
        if (result.getCode() != 0)
        {
            fail(pending.getCallback(), session.getSessionId(), result.getCode(), result.getMessage());
            return;
        }

        // On success only the body is copied into a fresh response.
        WupResponse response = new WupResponse();

        response.setBody(result.getResponse().getBody());

        pending.getCallback().onResponse(session.getSessionId(), response);
    }

    @Override
    public void cancel(long sessionId)
    {
        // Unknown or already finished ids are ignored. Otherwise the session goes back to the
        // interceptor, and onHttpResponse drops its later result.
        PendingSession pending = sessions.remove(sessionId);

        if (pending == null)
        {
            return;
        }

        scheduler.onIntercepted(pending.getSession());
    }
}

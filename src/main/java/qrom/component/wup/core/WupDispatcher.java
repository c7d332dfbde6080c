/*
 * Creates the single WUP request dispatcher: a singleton that owns a foreground-priority
 * HandlerThread whose looper backs a DispatchHandler. The handler's setup is posted onto that
 * thread, so NetModule creation, queue registration and TransportManager creation run there after
 * the constructor returns. Request steps are registered as the closed-switch filter, then the GUID
 * filter, then the network processor. Response steps are registered as the network interceptor,
 * then error mapping, then retry.
 */
package qrom.component.wup.core;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import qrom.component.wup.base.android.HandlerWorkRunner;
import qrom.component.wup.dispatch.impl.AbstractDispatcher;
import qrom.component.wup.error.RetryErrorHandler;
import qrom.component.wup.guid.GuidFilter;
import qrom.component.wup.retry.RetryWupDispatcher;
import qrom.component.wup.session.NetModule;
import qrom.component.wup.switcher.WupClosedFilter;
import qrom.component.wup.transport.TransportManager;

/**
 * Wup请求的派发器
 * 
 *
 */
public class WupDispatcher {

    public static volatile WupDispatcher instance = null;

    public static AbstractDispatcher getInstance() {
        if (instance == null) {
            synchronized (WupDispatcher.class) {
                if (instance == null) {
                    instance = new WupDispatcher();
                }
            }
        }

        // Callers receive the DispatchHandler, not the WupDispatcher that owns the thread.
        return instance.getHandler();
    }

    public DispatchHandler handler;
    public HandlerThread thread;

    public WupDispatcher() {
        thread = new HandlerThread("WupDispatcher", Process.THREAD_PRIORITY_FOREGROUND);
        thread.start();
        handler = new DispatchHandler(thread.getLooper());
    }

    public AbstractDispatcher getHandler() {
        return handler;
    }

    public static class DispatchHandler extends AbstractDispatcher {
        
        public NetModule netModule = null;
        
        public DispatchHandler(Looper looper) {
            super(new HandlerWorkRunner(looper));
            // Posted instead of run inline so the setup runs on the dispatcher thread, ahead of
            // any work posted to it later.
            getWorkRunner().postWork(new Runnable() {
                @Override
                public void run() {
                    init();
                    initTransport();
                }
            });
        }

        public void addProcessors() {
            requestQueue.add(new WupClosedFilter());
            requestQueue.add(new GuidFilter());
            requestQueue.add(netModule.getProcessor());
        }
        
        public void addInterceptors() {
            responseQueue.add(netModule.getInterceptor());
            responseQueue.add(new RetryErrorHandler());
            responseQueue.add(new RetryWupDispatcher(getWorkRunner()));
        }
        
        /**
         * netModule has to exist before addProcessors and addInterceptors run, because both ask it
         * for its processor and interceptor.
         */
        public void init() {
            netModule = new NetModule(getWorkRunner());
            addProcessors();
            addInterceptors();
        }
        
        public void initTransport() {
        	dispatcher = new TransportManager(getWorkRunner());
        }
        
    }

}

/*
 * Drives each request through three stages under one request id: request-side tasks, then the
 * transport Dispatcher, then response-side tasks, and finally hands the outcome to the caller's
 * RetryHandler. sendRequest posts handleRequest to the work runner; the task listeners and
 * handleResponse move the request between the running and received maps; onResponseReturned
 * removes the handler and invokes it once. The maps are plain HashMaps and the listeners require
 * the runner's thread, so onResponse and cancel switch to it when called from elsewhere.
 * Cancelling removes the handler first, so any result that still arrives has no one to be
 * delivered to.
 */
package qrom.component.wup.dispatch.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.base.RunEnv;
import qrom.component.wup.dispatch.Dispatcher;
import qrom.component.wup.dispatch.RequestTask;
import qrom.component.wup.dispatch.ResponseTask;
import qrom.component.wup.dispatch.Task;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;

/**
 * 非线程安全的类 ({@link qrom.component.wup.dispatch.Dispatcher.DispatcherCallback}
 * ) 不能被多次调用，并且调用之后 id 对应的上下文环境就没了，dispatcher 会丢掉请求
 *
 */
public abstract class AbstractDispatcher implements Dispatcher.DispatcherCallback{

    public static final String TAG = "a";

    /**
     * Shared by every instance; ids start at 100 and grow by one per request, so the first call
     * returns 100 and leaves the seed at 101.
     */
    public static long requestIdSeed = 100;

    /**
     * The transport stage; it must be assigned before a request task finishes, because
     * onTaskFinished dispatches through it.
     */
    public Dispatcher dispatcher;
    public IWorkRunner runner;

    /**
     * The task list handed to every TaskWrapper of the request stage.
     */
    public List<Task<RequestTask.RequestHolder>> requestQueue;
    /**
     * Requests whose request-stage wrapper has started but not yet reported back; a listener
     * result gets through only if its entry is still here.
     */
    public Map<Long, TaskWrapper<RequestTask.RequestHolder>> runningRequests;

    public List<Task<ResponseTask.ResponseHolder>> responseQueue;
    /**
     * Plays the same role as runningRequests, for the response stage.
     */
    public Map<Long, TaskWrapper<ResponseTask.ResponseHolder>> runningResponses;

    // 已交给 dispatcher、等待 onResponse 的请求
    public Map<Long, WupRequest> receivedRequests;
    // 原始请求和请求回调的映射
    public Map<Long, RetryHandler> requestCallbacks;

    public AbstractDispatcher(IWorkRunner runner) {
        this.runner = runner;
        requestQueue = new ArrayList<Task<RequestTask.RequestHolder>>();
        runningRequests = new HashMap<Long, TaskWrapper<RequestTask.RequestHolder>>();
        responseQueue = new ArrayList<Task<ResponseTask.ResponseHolder>>();
        runningResponses = new HashMap<Long, TaskWrapper<ResponseTask.ResponseHolder>>();
        receivedRequests = new HashMap<Long, WupRequest>();
        requestCallbacks = new HashMap<Long, RetryHandler>();
    }

    public static long generateRequestId() {
        // Locks on the class because the seed is static, which keeps ids unique across all
        // dispatcher instances.
        synchronized (AbstractDispatcher.class) {
            return requestIdSeed++;
        }
    }

    /**
     * When the request stage completes, the request moves on to the transport; when it is
     * cancelled, the caller is answered directly with the task's code and message.
     */
    public DispatchListener<RequestTask.RequestHolder> requestListener = new DispatchListener<RequestTask.RequestHolder>() {
        @Override
        public void onTaskFinished(long id, RequestTask.RequestHolder param) {
            checkDispatcherThread();
            // A missing entry means cancelRequest already removed it, so the late result is
            // dropped.
            if (runningRequests.remove(id) == null) {
                QRomLog.i(TAG, "request onTaskFinished, drop request(not found, maybe cancelled) for requestId=" + id);
                return;
            }
            // Bytes the caller already set are sent as they are; otherwise the encoded packet is
            // used, and an encode failure ends the request with code -17.
            if (param.getRequest().getRequestBytes() == null) {
                byte[] request = param.getRequest().getPacketBytes();
                if (request == null) {
                    onResponseReturned(id, param.getRequest(), new WupResponse(-17,
                            "Encode Unipacket Failed!"));
                    return;
                } else {
                    param.getRequest().setRequestBytes(request);
                }
            }
            // Recorded before dispatch, so handleResponse and cancelRequest can find the request
            // while the transport holds it.
            receivedRequests.put(id, param.getRequest());
            dispatcher.dispatch(AbstractDispatcher.this, id, param.getRequest());
        }

        @Override
        public void onTaskCancelled(long id, RequestTask.RequestHolder param, int code, String message, Task<RequestTask.RequestHolder> task) {
            checkDispatcherThread();
            if (runningRequests.remove(id) == null) {
                QRomLog.i(TAG, "request onTaskCancelled, drop request(not found, maybe cancelled) for requestId=" + id);
                return;
            }
            onResponseReturned(id, param.getRequest(), new WupResponse(code, message));
        }
    };

    /**
     * The outcome of the response stage, whether finished or cancelled, is the final result passed
     * to onResponseReturned.
     */
    public DispatchListener<ResponseTask.ResponseHolder> responseListener = new DispatchListener<ResponseTask.ResponseHolder>() {
        @Override
        public void onTaskFinished(long id, ResponseTask.ResponseHolder param) {
            checkDispatcherThread();
            if (runningResponses.remove(id) == null) {
                QRomLog.i(TAG, "response onTaskFinished, drop request(not found, maybe cancelled) for requestId=" + id);
                return;
            }
            onResponseReturned(id, param.getRequest(), param.getResponse());
        }

        @Override
        public void onTaskCancelled(long id, ResponseTask.ResponseHolder param, int code, String message, Task<ResponseTask.ResponseHolder> task) {
            checkDispatcherThread();
            if (runningResponses.remove(id) == null) {
                QRomLog.i(TAG, "response onTaskCancelled, drop request(not found) for requestId=" + id);
                return;
            }
            onResponseReturned(id, param.getRequest(), new WupResponse(code, message));
        }
    };

    @Override
    public void onResponse(final long requestId, final WupResponse response) {
        // The transport may call back from any thread, so the work is moved to the runner and the
        // shared maps are touched only there. Exceptions are logged instead of being thrown back
        // into the transport.
        if (isOnDispatcherThread()) {
            try {
                handleResponse(requestId, response);
            } catch (Throwable e) {
                QRomLog.e(TAG, e);
            }
        } else {
            runner.postWork(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleResponse(requestId, response);
                    } catch (Throwable e) {
                        QRomLog.e(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * @return requestId for cancel request
     */
    public long sendRequest(final WupRequest request, final RetryHandler retryHandler) {
        // The id is allocated on the calling thread and returned at once, while the actual work is
        // posted to the runner.
        if (request == null) {
            throw new IllegalArgumentException("request should not be null");
        }
        if (retryHandler == null) {
            throw new IllegalArgumentException("response should not be null");
        }

        final long requestId = generateRequestId();
        runner.postWork(new Runnable() {
            @Override
            public void run() {
                handleRequest(requestId, request, retryHandler);
            }
        });
        return requestId;
    }

    public final void handleRequest(long requestId, WupRequest request, RetryHandler retryHandler) {
        // Registering the handler first lets cancelRequest and onResponseReturned find it at any
        // later stage.
        requestCallbacks.put(requestId, retryHandler);
        // A request without an environment defaults to the environment type RunEnv reports at that
        // moment.
        if (request.getEnvType() == null) {
            request.setEnvType(RunEnv.get().getEnvType());
        }
        StringBuilder sb = new StringBuilder(128);
        sb.append("handle request, requestId=").append(requestId)
                .append(", serviceName=").append(request.getServantName())
                .append(", funcName=").append(request.getFuncName())
                .append(", requestType=").append(request.getType())
                .append(", requestEnvType=").append(request.getEnvType())
                .append(", callback=").append(retryHandler);

        QRomLog.i(TAG, sb.toString());
        TaskWrapper<RequestTask.RequestHolder> taskWrapper = new TaskWrapper<RequestTask.RequestHolder>(requestQueue, requestId, new RequestTask.RequestHolder(request), requestListener);
        // Stored before start, so even a result reported during start finds its entry instead of
        // being dropped.
        runningRequests.put(requestId, taskWrapper);
        taskWrapper.start();
    }

    public void cancel(final long requestId) {
        // Ids from generateRequestId start at 100, so zero or negative values cannot name a
        // request and are ignored.
        if (requestId <= 0) {
            return;
        }
        if (isOnDispatcherThread()) {
            cancelRequest(requestId);
        } else {
            runner.postWork(new Runnable() {
                @Override
                public void run() {
                    cancelRequest(requestId);
                }
            });
        }
    }

    public final void onResponseReturned(final long requestId, final WupRequest request, final WupResponse response) {
        try {
            StringBuilder sb = new StringBuilder(128);
            sb.append("Response returns, requestId=").append(requestId)
                    .append(", serviceName=").append(request.getServantName())
                    .append(", funcName=").append(request.getFuncName())
                    .append(", requestType=").append(request.getType())
                    .append(", requestEnvType=").append(request.getEnvType())
                    .append(", errorCode=").append(response.getErrorCode());
            if (response.getErrorCode() == 0) {
                sb.append(", responseContentLen=").append(response.getBody() == null ? 0 : response.getBody().length);
            } else {
                sb.append(", subErrorCode=").append(response.getSubErrorCode())
                        .append(", errorMsg=").append(response.getErrorMessage());
            }

            QRomLog.i(TAG, sb.toString());
            // Removing the handler makes delivery one-shot: a second result for the same id only
            // logs a warning.
            final RetryHandler retryHandler = requestCallbacks.remove(requestId);
            if (retryHandler != null) {
                // If the request options carry a runner, the callback is posted to it; otherwise
                // the callback runs inline on the current thread.
                if (request.getOptions() != null && request.getOptions().getRunner() != null) {
                    request.getOptions().getRunner().postWork(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                retryHandler.onRequestFinished(requestId, request, response);
                            } catch (Throwable th) {
                                QRomLog.e(TAG, th.getMessage(), th);
                            }
                        }
                    });
                } else {
                    retryHandler.onRequestFinished(requestId, request, response);
                }
            } else {
                QRomLog.w(TAG, "onResponseCallback callback is not found for requestId=" + requestId);
            }
        } catch (Throwable th) {
            QRomLog.e(TAG, th.getMessage(), th);
        }
    }

    public final void handleResponse(long requestId, WupResponse response) {
        // The removal both finds the request and marks the transport stage as done; a response
        // that arrives after cancellation finds nothing and is dropped.
        WupRequest wupRequest = receivedRequests.remove(requestId);
        if (wupRequest == null) {
            QRomLog.i(TAG, "onHandleResponse drop request(not found, maybe cancelled) for requestId=" + requestId);
            return;
        }
        TaskWrapper<ResponseTask.ResponseHolder> taskWrapper = new TaskWrapper<ResponseTask.ResponseHolder>(responseQueue, requestId, new ResponseTask.ResponseHolder(wupRequest, response), responseListener);
        // Tracked like request-stage tasks, so cancelRequest can still stop the response stage.
        runningResponses.put(requestId, taskWrapper);
        taskWrapper.start();
    }

    public final void cancelRequest(long requestId) {
        // Only requests that still own a handler are cancelled; the stages are then checked in
        // pipeline order, and at most one of them is stopped.
        if (requestCallbacks.remove(requestId) != null) {
            TaskWrapper<RequestTask.RequestHolder> taskWrapper = runningRequests.remove(requestId);
            if (taskWrapper != null) {
                taskWrapper.cancel();
                return;
            }
            // The request is with the transport, so the Dispatcher is asked to cancel it; any
            // reply that still comes is dropped by handleResponse.
            WupRequest wupRequest = receivedRequests.remove(requestId);
            if (wupRequest != null) {
                dispatcher.cancel(requestId);
                return;
            }
            TaskWrapper<ResponseTask.ResponseHolder> taskWrapperHolder = runningResponses.remove(requestId);
            if (taskWrapperHolder != null) {
                taskWrapperHolder.cancel();
                return;
            }
        }
    }

    public IWorkRunner getWorkRunner() {
        return runner;
    }

    public boolean isOnDispatcherThread() {
        // True only on the runner's own thread, the thread the listeners require.
        return Thread.currentThread() == runner.getThread();
    }

    /**
     * new requestId for dispatch
     */
    public long newRequestId() {
        // Draws from the same static counter as sendRequest, so these ids do not collide with
        // request ids.
        return generateRequestId();
    }

    public void checkDispatcherThread() {
        // Guards the unsynchronized maps; a call from any other thread throws
        // IllegalStateException.
        if (!isOnDispatcherThread()) {
            throw new IllegalStateException("calling this should be in wup dispatcher thread");
        }
    }
}

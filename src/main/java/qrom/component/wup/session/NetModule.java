package qrom.component.wup.session;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.IWorkRunner;
import qrom.component.wup.crypto.asym.AsymCipherManager;
import qrom.component.wup.dispatch.RequestTask;
import qrom.component.wup.dispatch.ResponseTask;
import qrom.component.wup.dispatch.Task;
import qrom.component.wup.dispatch.WupRequest;

/**
 * Encrypted requests (ASYM_ENCRPT_REQUEST): the processor gets a session on the AsymSession thread
 * and encrypts the request with it; the interceptor decrypts the answer (error -8 when it cannot).
 */
public class NetModule {
    private final IWorkRunner runner;
    private final AsymCipherManager cipherManager;
    private final SessionExecutor executor;
    private final Set<Long> cancelled = Collections.synchronizedSet(new HashSet<Long>());

    public NetModule(IWorkRunner runner) {
        this.runner = runner;
        this.cipherManager = new AsymCipherManager(ContextHolder.getApplicationContextForSure());
        this.executor = new SessionExecutor(cipherManager);
    }

    public RequestTask getProcessor() {
        return new RequestTask() {
            @Override
            public String getName() {
                return "SessionProcessor";
            }

            @Override
            public Task.TaskResult submit(long id, final RequestHolder holder, final Task.TaskListener<RequestHolder> listener) {
                final WupRequest request = holder.getRequest();
                if (request.getType() != WupRequest.RequestType.ASYM_ENCRPT_REQUEST) return Task.OK_RESULT;
                final RequestTask task = this;
                executor.requestSession(id, ContextHolder.getApplicationContextForSure().getPackageName(),
                        request.getEnvType(), runner, new SessionCallback() {
                            @Override
                            public void onResult(long requestId, String session, int errCode, String errMsg) {
                                if (cancelled.remove(requestId)) return;
                                if (errCode != 0) {
                                    listener.onCancelled(task, requestId, holder, errCode, errMsg);
                                    return;
                                }
                                try {
                                    request.getAttributes().putValue("asym_session", session);
                                    request.setRequestBytes(cipherManager.encrypt(session, request.getPacketBytes()));
                                    listener.onFinished(task, requestId, holder);
                                } catch (Exception e) {
                                    listener.onCancelled(task, requestId, holder, -8, "encrypt failed: " + e.getMessage());
                                }
                            }
                        });
                return Task.PENDING_RESULT;
            }

            @Override
            public void cancel(long id) {
                cancelled.add(id);
            }
        };
    }

    public ResponseTask getInterceptor() {
        return new ResponseTask() {
            @Override
            public String getName() {
                return "SessionInterceptor";
            }

            @Override
            public Task.TaskResult submit(long id, ResponseHolder holder, Task.TaskListener<ResponseHolder> listener) {
                WupRequest request = holder.getRequest();
                if (request.getType() != WupRequest.RequestType.ASYM_ENCRPT_REQUEST || holder.getResponse().getErrorCode() != 0) {
                    return Task.OK_RESULT;
                }
                String session = (String) request.getAttributes().getValue("asym_session");
                byte[] plain = cipherManager.decrypt(session, holder.getResponse().getBody());
                if (plain == null) {
                    cipherManager.dropSession(session);
                    holder.getResponse().setErrorCode(-8);
                    holder.getResponse().setErrorMessage("asym decrypt response failed");
                    holder.getResponse().setBody(null);
                } else {
                    holder.getResponse().setBody(plain);
                }
                return Task.OK_RESULT;
            }

            @Override
            public void cancel(long id) {
            }
        };
    }
}

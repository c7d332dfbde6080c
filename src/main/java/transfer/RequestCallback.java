package transfer;

import android.os.Handler;

import com.alimm.tanx.core.net.okhttp.RequestResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends one plain request: posts the result and then onAfter to the handler.
 */
public final class RequestCallback implements Callback {
    public final Handler handler;
    public final ResultCall call;

    public RequestCallback(Handler handler, RequestResultCall call) {
        this.handler = handler;
        this.call = call;
    }

    @Override
    public final void onFailure(Call c, IOException e) {
        if (call != null) {
            handler.post(() -> call.onError(-1, String.valueOf(e.getMessage())));
        }
        handler.post(new RequestAfterRunnable(this));
    }

    @Override
    public final void onResponse(Call c, Response response) throws IOException {
        final int code = response.code();
        final String body = response.body() == null ? "" : response.body().string();
        if (call != null) {
            if (response.isSuccessful()) {
                handler.post(() -> call.onSuccess(body));
            } else {
                handler.post(() -> call.onError(code, body));
            }
        }
        handler.post(new RequestAfterRunnable(this));
    }
}

package evdalor;

import com.alimm.tanx.core.net.okhttp.GetResultCall;
import com.alimm.tanx.core.net.okhttp.OkHttpClientHolder;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends one GET request: frees its one-at-a-time key, then posts the result and onAfter to the
 * request's handler.
 */
public final class GetCallback implements Callback {
    public final HttpGetRequest request;
    public final GetResultCall call;

    public GetCallback(HttpGetRequest request, GetResultCall call) {
        this.request = request;
        this.call = call;
    }

    private void release() {
        if (request.onlyOneNet) {
            OkHttpClientHolder.getInstance().runningKeys.remove(android.text.TextUtils.isEmpty(request.tag) ? request.url : request.tag);
        }
    }

    @Override
    public final void onFailure(Call c, IOException e) {
        release();
        LogUtils.e("OkHttp ", "请求失败", e);
        if (call != null) {
            request.handler.post(() -> call.onError(-1, String.valueOf(e.getMessage())));
        }
        request.handler.post(new OnAfterRunnable(this));
    }

    @Override
    public final void onResponse(Call c, Response response) throws IOException {
        release();
        final int code = response.code();
        final String body = response.body() == null ? "" : response.body().string();
        LogUtils.i("OkHttp ", "请求结果 ==> " + code);
        if (call != null) {
            if (response.isSuccessful()) {
                request.handler.post(() -> call.onSuccess(body));
            } else {
                request.handler.post(() -> call.onError(code, body));
            }
        }
        request.handler.post(new OnAfterRunnable(this));
    }
}

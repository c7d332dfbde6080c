package transfer;

import com.alimm.tanx.core.net.okhttp.UploadResultCall;
import com.alimm.tanx.core.net.okhttp.callback.ResultCall;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Ends one upload: posts the result and then onAfter to the task's handler.
 */
public final class UploadCallback implements Callback {
    public final UploadTask task;
    public final ResultCall call;

    public UploadCallback(UploadTask task, UploadResultCall call) {
        this.task = task;
        this.call = call;
    }

    @Override
    public final void onFailure(Call c, IOException e) {
        LogUtils.e("OkHttp ", "上传失败", e);
        if (call != null) {
            task.handler.post(() -> call.onError(-1, String.valueOf(e.getMessage())));
        }
        task.handler.post(new UploadAfterRunnable(this));
    }

    @Override
    public final void onResponse(Call c, Response response) throws IOException {
        final int code = response.code();
        final String body = response.body() == null ? "" : response.body().string();
        if (call != null) {
            if (response.isSuccessful()) {
                task.handler.post(() -> call.onSuccess(body));
            } else {
                task.handler.post(() -> call.onError(code, body));
            }
        }
        task.handler.post(new UploadAfterRunnable(this));
    }
}

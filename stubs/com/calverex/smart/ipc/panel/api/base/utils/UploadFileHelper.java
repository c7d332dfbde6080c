// Stand-in for the camera panel API (com.calverex.smart.ipc.panel.api.base): uploads a file to a signed address with OkHttp
// (PUT); progress and the result go to the callbacks
package com.calverex.smart.ipc.panel.api.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadFileHelper {
    public static class FileUploadData {
        public final boolean success;
        public final int code;
        public final String message;

        public FileUploadData(boolean success, int code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getErrMsg() {
            return message;
        }
    }

    private final OkHttpClient client = new OkHttpClient();
    private Call call;

    public UploadFileHelper(Context context) {
    }

    public void fileUpload(String url, File file, String secretKey, Map<String, String> headers,
                           Function1<Float, Unit> onProgress, Function1<FileUploadData, Unit> onResult) {
        if (url == null || file == null || !file.exists()) {
            onResult.invoke(new FileUploadData(false, -1, "no file or address"));
            return;
        }
        Request.Builder builder = new Request.Builder().url(url).put(RequestBody.create(MediaType.parse("image/jpeg"), file));
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
        }
        call = client.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                onResult.invoke(new FileUploadData(false, -1, e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                if (onProgress != null) onProgress.invoke(1f);
                onResult.invoke(new FileUploadData(response.isSuccessful(), response.code(), response.message()));
                response.close();
            }
        });
    }

    public void cancelFileUpload() {
        if (call != null) call.cancel();
    }
}

/*
 * Builds and sends a multipart form upload on the shared OkHttp client. build must run before
 * enqueue, since it assembles body from params and parts. enqueue posts the call's before hook,
 * wraps body in a progress-reporting request body and hands the response to UploadCallback. In the
 * form, the text fields come first and the file parts follow.
 */
package transfer;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.alimm.tanx.core.net.okhttp.OkHttpClientHolder;
import com.alimm.tanx.core.net.okhttp.UploadResultCall;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import evdalor.OnBeforeRunnable;
import evdalor.ProgressRequestBody;
import evdalor.RequestProgressListener;

public final class UploadTask {
    public final OkHttpClient client;
    public final Handler handler;
    public String url;
    public String tag;
    /**
     * Keys and values are read as strings in build, so a value that is not a String fails its
     * cast.
     */
    public Map params;
    /**
     * 上传的文件
     */
    public Pair[] parts;

    public MultipartBody body;

    public final UploadTask build() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> map = this.params;
        // A null map and an empty map both give a form that holds only the file parts.
        if (map == null) {
            addParts(builder);
        } else {
            if (!map.isEmpty()) {
                for (String key : map.keySet()) {
                    builder.addFormDataPart(key, (String) this.params.get(key));
                }
            }
            addParts(builder);
        }
        this.body = builder.build();
        return this;
    }

    public final void addParts(MultipartBody.Builder builder) {
        if (this.parts != null) {
            int i = 0;
            while (true) {
                Pair[] pairArr = this.parts;
                if (i >= pairArr.length) {
                    return;
                }
                Pair pair = pairArr[i];
                if (pair != null) {
                    String str = (String) pair.first;
                    File file = (File) pair.second;
                    file.getName();
                    // Every file goes under the same form field name, with its own file name and a
                    // generic binary media type.
                    builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                }
                i++;
            }
        }
    }

    /**
     * 上传图片的执行
     */
    public final void enqueue(UploadResultCall call) {
        LogUtils.i("OkHttp ", "上传图片");
        LogUtils.i("OkHttp ", "请求开始");
        // The before hook is posted to the handler rather than called here, so it runs on the
        // handler's thread.
        this.handler.post(new OnBeforeRunnable(call));
        Request.Builder builder = new Request.Builder();
        builder.url(this.url);
        // A tag is attached only when non-empty, so null and empty tags both leave the request
        // untagged.
        if (!TextUtils.isEmpty(this.tag)) {
            builder.tag(this.tag);
        }
        LogUtils.i("OkHttp ", "请求接口 ==> " + this.url);
        if (this.params != null) {
            LogUtils.i("OkHttp ", "请求参数 ==> " + this.params.toString());
        }
        // The body goes out through ProgressRequestBody, so upload progress reaches the call.
        builder.post(new ProgressRequestBody(this.body, new RequestProgressListener(this, call)));
        Request request = builder.build();
        // The response goes to UploadCallback, which holds both this task and the call.
        this.client.newCall(request).enqueue(new UploadCallback(this, call));
    }

    public UploadTask() {
        this.client = OkHttpClientHolder.getInstance().client;
        this.handler = OkHttpClientHolder.getInstance().handler;
    }
}

// Stand-in for the Qiniu Android storage SDK (com.qiniu.android): uploads go into an in-memory
// bucket keyed by object key; the result is delivered on the main thread as the SDK does.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadManager {
    private static final Map<String, byte[]> bucket = new ConcurrentHashMap<>();

    public void put(File file, String key, String token, UpCompletionHandler complete, UploadOptions options) {
        ResponseInfo info;
        JSONObject response = null;
        if (token == null || token.isEmpty()) {
            info = new ResponseInfo(401, "no upload token");
        } else if (file == null || !file.isFile()) {
            info = new ResponseInfo(-3, "file not found: " + file);
        } else {
            try {
                byte[] data = Files.readAllBytes(file.toPath());
                bucket.put(key, data);
                response = new JSONObject().put("key", key).put("fsize", data.length);
                info = new ResponseInfo(200, null);
            } catch (Exception e) {
                info = new ResponseInfo(-3, e.getMessage());
            }
        }
        ResponseInfo result = info;
        JSONObject body = response;
        new Handler(Looper.getMainLooper()).post(() -> complete.complete(key, result, body));
    }
}

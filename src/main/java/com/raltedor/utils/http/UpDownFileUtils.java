package com.raltedor.utils.http;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * File transfer of the utils library.
 */
public class UpDownFileUtils {
    /**
     * Posts the file as multipart field "file" and waits for the answer; true on a 2xx answer.
     * Placeholder hosts (*.example) go to the "smart.example.redirect" server when it is set.
     */
    public static boolean upload(File file, String url) {
        HttpUrl to = HttpUrl.parse(url);
        if (to != null) {
            url = redirect(to).toString();
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** A placeholder host (*.example) goes to the "smart.example.redirect" server when it is set. */
    public static HttpUrl redirect(HttpUrl url) {
        HttpUrl target = HttpUrl.parse(System.getProperty("smart.example.redirect", ""));
        if (target == null || !url.host().endsWith(".example")) return url;
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}

package com.tapsdk.tapad.internal.network;

import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.internal.network.json.JsonUtils;
import com.tapsdk.tapad.internal.network.json.TypeToken;
import com.tapsdk.tapad.internal.network.json.UrlUtils;
import com.tapsdk.tapad.model.entities.TapAdReq;
import com.tapsdk.tapad.model.entities.TapAdResp;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP client: a base URL plus an OkHttpClient. JSON replies are parsed into the type of a
 * TypeToken, the protobuf ad call into TapAdResp.AdResponse. A status outside 2xx throws
 * HttpResponseException.
 */
public class HttpClient {
    public static final MediaType JSON = MediaType.parse("text/plain; charset=utf-8");
    public static final MediaType PROTOBUF = MediaType.parse("application/x-protobuf");

    public final String baseUrl;
    public final OkHttpClient client;

    public HttpClient(HttpClientBuilder builder) {
        this.baseUrl = builder.baseUrl;
        this.client = builder.client.newBuilder().addInterceptor(new HostRedirect()).build();
    }

    public final String buildUrl(String path, Map<String, ?> params) {
        String url = path.startsWith("http://") || path.startsWith("https://") ? path : baseUrl + path;
        Map<String, Object> query = new HashMap<>();
        if (params != null) {
            query.putAll(params);
        }
        return query.isEmpty() ? url : UrlUtils.appendQueryParams(url, query);
    }

    public final String execute(String path, Map<String, ?> params, Map<String, ?> headers, RequestBody body)
            throws IOException, HttpResponseException {
        Request.Builder builder = new Request.Builder().url(buildUrl(path, params));
        if (headers != null) {
            for (Map.Entry<String, ?> entry : headers.entrySet()) {
                builder.header(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        builder.method(body == null ? "GET" : "POST", body);
        try (Response response = client.newCall(builder.build()).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new HttpResponseException(response.code(), text);
            }
            return text;
        }
    }

    public <T> T post(TypeToken<T> type, String path, Map<String, String> params, Map<String, String> headers, JSONObject body)
            throws IOException, org.json.JSONException, HttpResponseException {
        return JsonUtils.fromJsonWithType(execute(path, params, headers, RequestBody.create(JSON, body.toString())), type);
    }

    public <T> T syncRequest(TypeToken<T> type, String path, Map<String, Object> headers, Map<String, Object> params, JSONObject body)
            throws IOException, org.json.JSONException, HttpResponseException {
        return JsonUtils.fromJsonWithType(execute(path, params, headers, RequestBody.create(JSON, body.toString())), type);
    }

    public <T> Observable<T> asyncRequestWithHeaders(final TypeToken<T> type, final String path, final Map<String, Object> headers,
                                                     final Map<String, Object> params, final JSONObject body) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return syncRequest(type, path, headers, params, body);
            }
        });
    }

    public <T> Observable<T> asyncRequest(TypeToken<T> type, String path, JSONObject body) {
        return asyncRequestWithHeaders(type, path, new HashMap<String, Object>(), new HashMap<String, Object>(), body);
    }

    public <T> Observable<T> get(final TypeToken<T> type, final String query) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return JsonUtils.fromJsonWithType(execute(query, null, null, null), type);
            }
        });
    }

    /**
     * The ad call: the request is sent as protobuf and the (decrypted) reply parsed as AdResponse.
     */
    public Observable<TapAdResp.AdResponse> post(final String path, final Map<String, String> params, final Map<String, String> headers,
                                                 final TapAdReq.AdRequestInfo body) {
        return Observable.fromCallable(new Callable<TapAdResp.AdResponse>() {
            @Override
            public TapAdResp.AdResponse call() throws Exception {
                Request.Builder builder = new Request.Builder().url(buildUrl(path, params))
                        .post(RequestBody.create(PROTOBUF, body.toByteArray()));
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new HttpResponseException(response.code(), response.body() != null ? response.body().string() : "");
                    }
                    return TapAdResp.AdResponse.parseFrom(response.body().bytes());
                }
            }
        });
    }

    /**
     * Posts raw bytes and returns the HTTP status.
     */
    public int post(String url, Map<String, String> params, Map<String, String> headers, byte[] body) throws IOException {
        Request.Builder builder = new Request.Builder().url(buildUrl(url, params));
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        MediaType type = headers.containsKey("Content-Type") ? MediaType.parse(headers.get("Content-Type")) : null;
        try (Response response = client.newCall(builder.post(RequestBody.create(type, body)).build()).execute()) {
            return response.code();
        }
    }

    public static class HttpClientBuilder {
        public String baseUrl = "";
        public OkHttpClient client;

        public HttpClientBuilder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public HttpClientBuilder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public HttpClient build() {
            if (client == null) {
                client = new OkHttpClient();
            }
            return new HttpClient(this);
        }
    }
}

/*
 * Builds an OkHttp GET request from a base URL, query params, an optional tag and headers, then
 * sends it asynchronously on the shared client. buildRequest must run before getAsync, because it
 * stores the Request that getAsync enqueues. getAsync posts a start callback to the shared
 * handler, may refuse a duplicate request, and otherwise passes the call and this object to
 * GetCallback for the response.
 */
package evdalor;

import android.os.Handler;
import android.text.TextUtils;

import com.alimm.tanx.core.net.okhttp.GetResultCall;
import com.alimm.tanx.core.net.okhttp.OkHttpClientHolder;
import com.alimm.tanx.core.ut.UtErrorCode;
import com.alimm.tanx.core.utils.AndroidUtils;
import com.alimm.tanx.core.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class HttpGetRequest {
    /**
     * The handler and the client both come from the shared OkHttpClientHolder, so every instance
     * posts to one handler and uses one client.
     */
    public final Handler handler = OkHttpClientHolder.getInstance().handler;
    public String url;
    public String tag;
    public int retryCount;
    public Request request;
    public Map params;
    public int timeout;
    public Map headers;
    public final OkHttpClient client = OkHttpClientHolder.getInstance().client;
    /**
     * When true, getAsync rejects the request if its key is already in the holder's runningKeys;
     * the key is the tag, or the URL when the tag is empty.
     */
    public boolean onlyOneNet;

    public final HttpGetRequest buildRequest() {
        Request.Builder builder = new Request.Builder();

        // 判断 params
        Map map = this.params;
        if (map != null) {
            String sb = this.url;
            StringBuilder stringBuilder = new StringBuilder();

            // 判断 url 是否包含了 ? 号
            if (sb.indexOf("?") == -1) {
                stringBuilder.append(sb + "?");
            } else {
                stringBuilder.append(sb + "&");
            }
            // 判断 params 是否有参数
            if (!map.isEmpty()) {
                for (String key : (Set<String>) map.keySet()) {
                    stringBuilder.append(key);
                    stringBuilder.append("=");
                    stringBuilder.append(encodeValue((String) map.get(key)));
                    stringBuilder.append("&");
                }
            }
            // Drops the trailing separator: "a" with {k:"v w"} gives "a?k=v+w&" and then
            // "a?k=v+w"; an empty map turns "a?" into "a" and "a?x=1&" into "a?x=1".
            stringBuilder = stringBuilder.deleteCharAt(stringBuilder.length() - 1);

            LogUtils.i("OkHttp ", "请求接口" + " ==>> " + stringBuilder.toString());
            // 重新设置 url
            builder.url(stringBuilder.toString());
        }else {
            LogUtils.i("OkHttp ", "请求接口" + " ==>> " + url);
            // 设置 url
            builder.url(url);
        }

        // 判断 tag
        if (!TextUtils.isEmpty(tag)) {
            builder.tag(tag);
        }

        // 设置 header
        Map headerMap = this.headers;
        Headers.Builder headersBuilder = new Headers.Builder();
        boolean empty = headerMap == null || headerMap.isEmpty();
        Map hashMap;
        // Only a missing or empty header map gets the default User-Agent; a non-empty map is used
        // as it is, with nothing added.
        if (empty) {
            hashMap = new HashMap();
            hashMap.put("User-Agent", AndroidUtils.getUserAgent());
        } else {
            hashMap = headerMap;
        }
        for (String name : (Set<String>) hashMap.keySet()) {
            headersBuilder.add(name, (String) hashMap.get(name));
        }
        builder.headers(headersBuilder.build());

        this.request = builder.build();
        return this;
    }

    /**
     * 异步GET请求
     *
     * @param call
     */
    public final void getAsync(GetResultCall call) {
        LogUtils.i("OkHttp ", "请求方式 ==> GET");
        // The start callback is posted before the duplicate check, so it is queued even for a
        // request that is then rejected.
        this.handler.post(new GetStartRunnable(call));

        if (this.onlyOneNet) {
            if (!TextUtils.isEmpty(this.tag)) {
                if (!OkHttpClientHolder.getInstance().runningKeys.add(this.tag)) {
                    // This error goes to the call directly on the calling thread, not through the
                    // handler, and nothing is enqueued.
                    call.onError(UtErrorCode.NETWORK_ONLY_ONE_NET_ERROR_EXCEPTION.getIntCode(), "onlyOneNet error tag:" + this.tag);
                    return;
                }
            } else {
                if (!OkHttpClientHolder.getInstance().runningKeys.add(url)) {
                    call.onError(UtErrorCode.NETWORK_ONLY_ONE_NET_ERROR_EXCEPTION.getIntCode(), "onlyOneNet error url:" + url);
                    return;
                }
            }
        }

        this.client.newCall(request).enqueue(new GetCallback(this, call));
    }

    /**
     * Encodes as UTF-8 form data, so a space becomes "+"; a null value stays null, and
     * StringBuilder.append writes it as "null".
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

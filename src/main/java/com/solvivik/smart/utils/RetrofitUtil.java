package com.solvivik.smart.utils;

import android.content.Context;

import com.raltedor.utils.http.UpDownFileUtils;
import com.solvivik.smart.api.ApiService;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit access to the app server. The server and the other placeholder hosts (*.example) are
 * reached through the system property "smart.example.redirect" (for example
 * "http://127.0.0.1:8080") when it is set.
 */
public class RetrofitUtil {
    private static final String DEFAULT_BASE_URL = "https://api.example/";
    private static Context context;
    private static ApiService defaultApiService;

    public static void setContext(Context context) {
        RetrofitUtil.context = context.getApplicationContext();
    }

    public static String getDefaultBaseUrl() {
        return DEFAULT_BASE_URL;
    }

    public static synchronized ApiService createDefaultApiService() {
        if (defaultApiService == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(redirect(chain.request())));
            if (context != null) client.cache(new Cache(new File(context.getCacheDir(), "http"), 10L * 1024 * 1024));
            // Callbacks on the main thread, as Retrofit does on Android, also where it does not detect Android.
            defaultApiService = new Retrofit.Builder().baseUrl(DEFAULT_BASE_URL).client(client.build())
                    .callbackExecutor(AppExecutors.getInstance().getMainThread())
                    .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
        }
        return defaultApiService;
    }

    private static Request redirect(Request request) {
        return request.newBuilder().url(UpDownFileUtils.redirect(request.url())).build();
    }
}

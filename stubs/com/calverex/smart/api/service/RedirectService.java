// Stand-in for the smart-home cloud SDK (com.calverex): interceptors that see every route before it runs
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RedirectService extends MicroService {
    private final List<UrlInterceptor> interceptors = new CopyOnWriteArrayList<>();

    public interface UrlInterceptor {
        void forUrlBuilder(UrlBuilder urlBuilder, InterceptorCallback callback);
    }

    public interface InterceptorCallback {
        void onContinue(UrlBuilder urlBuilder);

        void onInterrupt();
    }

    public void registerUrlInterceptor(UrlInterceptor interceptor) {
        interceptors.add(interceptor);
    }

    /** Passes the builder through each interceptor in turn; an interceptor that does not continue stops it. */
    public void redirectUrl(UrlBuilder urlBuilder, InterceptorCallback callback) {
        next(0, urlBuilder, callback);
    }

    private void next(int index, UrlBuilder urlBuilder, InterceptorCallback callback) {
        if (index >= interceptors.size()) {
            callback.onContinue(urlBuilder);
            return;
        }
        interceptors.get(index).forUrlBuilder(urlBuilder, new InterceptorCallback() {
            @Override
            public void onContinue(UrlBuilder builder) {
                next(index + 1, builder, callback);
            }

            @Override
            public void onInterrupt() {
                callback.onInterrupt();
            }
        });
    }
}

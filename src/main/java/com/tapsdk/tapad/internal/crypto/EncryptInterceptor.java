/*
 * OkHttp interceptor that encrypts each outgoing request body through the CryptoStrategy before it
 * is sent. A body whose content type is exactly application/x-protobuf is read as an AdRequestInfo
 * and sent through encryptRequest; any other body is read as text and sent through encryptText.
 * The method and the remaining headers are kept, while Content-Type and one more header are set to
 * match the new body.
 */
package com.tapsdk.tapad.internal.crypto;

import androidx.annotation.NonNull;

import com.tapsdk.tapad.internal.crypto2.AesCbcCrypto;
import com.tapsdk.tapad.model.entities.TapAdReq;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EncryptInterceptor implements Interceptor {
    public final CryptoStrategy strategy;

    public EncryptInterceptor(CryptoStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody oriRequestBody = request.body();
        // Requests without a body skip encryption entirely, so the null-strategy check below never
        // runs for them.
        if (oriRequestBody == null) {
            return chain.proceed(request);
        }
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        String newReqStr = "";
        if (strategy != null) {
            // The test compares the full media type string, so a protobuf type carrying a charset
            // parameter takes the text branch.
            if (request.body() != null && request.body().contentType() != null && request.body().contentType().toString().equals("application/x-protobuf")) {
                mediaType = MediaType.parse("application/x-protobuf");
                try {
                    TapAdReq.AdRequestInfo adRequestInfo = AesCbcCrypto.readTapAdRequest(oriRequestBody);
                    newReqStr = strategy.encryptRequest(adRequestInfo);
                } catch (Exception e) {
                    String exceptionMsg = "";
                    if (e.getCause() != null) {
                        exceptionMsg = exceptionMsg + e.getCause();
                    }
                    if (e.getMessage() != null) {
                        if (exceptionMsg.length() > 0) {
                            exceptionMsg = exceptionMsg + " ";
                        }
                        exceptionMsg = exceptionMsg + e.getMessage();
                    }
                    throw new RuntimeException("encrypt fail:" + exceptionMsg);
                }
            } else {
                String orignRequest = AesCbcCrypto.readBodyAsString(oriRequestBody);
                try {
                    newReqStr = strategy.encryptText(orignRequest);
                } catch (Exception e) {
                    throw new RuntimeException("encrypt fail");
                }
            }
        } else {
            throw new IllegalArgumentException("No encryption strategy");
        }
        RequestBody newRequestBody = RequestBody.create(mediaType, newReqStr);
        Headers.Builder headerBuilder = request.headers().newBuilder();
        Request.Builder ncb = request.newBuilder();
        // Repeats the same content-type test on the original request: protobuf bodies are tagged
        // with the custom Content-Encoding, while text bodies get an explicit Content-Length taken
        // from the encrypted body.
        if (request.body() != null && request.body().contentType() != null && request.body().contentType().toString().equals("application/x-protobuf")) {
            headerBuilder.set("Content-Type", "application/x-protobuf");
            headerBuilder.set("Content-Encoding", "tap_cryptor");
        } else {
            headerBuilder.set("Content-Type", "text/plain; charset=utf-8");
            headerBuilder.set("Content-Length", String.valueOf(newRequestBody.contentLength()));
        }
        ncb.headers(headerBuilder.build()).method(request.method(), newRequestBody);
        return chain.proceed(ncb.build());
    }
}

/*
 * OkHttp interceptor that replaces the body of each successful response with the bytes decrypted
 * by the CryptoStrategy. For the bid path, when processing is enabled, those bytes are parsed as
 * an AdResponse and passed through the configured response processors before being written back.
 * Unsuccessful responses pass through untouched.
 */
package com.tapsdk.tapad.internal.crypto;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.model.entities.TapAdResp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {
    public final CryptoStrategy strategy;

    public DecryptInterceptor(CryptoStrategy pStrategy){
        strategy = pStrategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Used when the response carries no Content-Type, so the rebuilt body still gets a media
        // type.
        String resMediaType = "application/json";

        if (response.isSuccessful()) {
            Response.Builder respBuilder = response.newBuilder();

            String contentType = response.header("Content-Type");
            if (contentType != null && contentType.length() != 0) {
                resMediaType = contentType;
            }

            if (response.body() != null) {
                // string() consumes the body, which is why the response is rebuilt below with a
                // fresh body instead of being returned as is.
                String encryptedStr = response.body().string();
                // A missing strategy only surfaces on a successful response that has a body, and
                // then as IllegalArgumentException.
                if (strategy != null) {
                    byte[] decryptedStr;
                    try {
                        decryptedStr = strategy.decryptResponse(encryptedStr);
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
                        // Decrypt failures surface as IOException, with the cause and message
                        // joined by a space.
                        throw new IOException("decryptedStr fail:" + exceptionMsg, e);
                    }
                    if (decryptedStr != null) {

                        String path = null;
                        try {
                            // Any failure here leaves path null, which simply skips the response
                            // processors below.
                            path = response.request().url().url().getPath();
                        } catch (Exception e) {
                        }

                        MediaType mediaType = MediaType.parse(resMediaType);
                        ResponseBody body;
                        if (TapAdConfig.isProcessingEnabled() && "/bid/adn_sdk/api_v2".equalsIgnoreCase(path)) {
                            TapAdResp.AdResponse res = TapAdResp.AdResponse.parseFrom(decryptedStr);
                            // Processors run in list order, each receiving the previous one's
                            // output; the loop stops as soon as one returns null.
                            for (int i = 0; i < TapAdConfig.getResponseProcessors().size() && res != null; i++) {
                                TapAdConfig.ResponseProcessor processor = TapAdConfig.getResponseProcessors().get(i);
                                res = processor.process(res);
                            }
                            // If a processor returned null, the body falls back to the unprocessed
                            // decrypted bytes.
                            if (res != null) {
                                decryptedStr = res.toByteArray();
                                body = ResponseBody.create(mediaType, decryptedStr);
                            } else {
                                body = ResponseBody.create(mediaType, decryptedStr);
                            }
                        } else {
                            body = ResponseBody.create(mediaType, decryptedStr);
                        }
                        respBuilder.body(body);
                        response = respBuilder.build();
                    }
                } else {
                    throw new IllegalArgumentException("No encryption strategy");
                }
            }
        }
        return response;
    }
}

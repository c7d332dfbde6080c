/*
 * Fetches the SDK's remote configuration as a binary protobuf exchange. getBody fills the builder
 * with app id and SDK version and encodes it, parseNetworkResponse decodes the reply into
 * SdkConfigResponse, and deliverResponse hands it to the ConfigListener. Caching is disabled.
 */
package com.milavex.sdk;

import com.milavex.sdk.base.models.config.SdkConfigRequest;
import com.milavex.sdk.base.models.config.SdkConfigResponse;
import com.milavex.sdk.share.proto.Message;

public class ConfigRequest extends SdkRequest<SdkConfigResponse>{

    /**
     * Exposed so callers can set other request fields before the body is built. getBody overwrites
     * app id and SDK version each time it runs.
     */
    public final SdkConfigRequest.Builder requestBuilder;

    public ConfigRequest(String url, ConfigListener listener) {
        super(url, 1, listener);
        this.listener = listener;
        setRetryPolicy(new DefaultRetryPolicy(
                5000, 2, 0));
        setShouldCache(false);
        requestBuilder = new SdkConfigRequest.Builder();
    }

    public interface ConfigListener extends ApiResult.ErrorListener {

        void onConfigLoaded(SdkConfigResponse response);
    }

    public final ConfigListener listener;

    @Override
    public String getContentType() {
        return "application/octet-stream";
    }

    @Override
    public byte[] getBody() {
        requestBuilder.setAppId(MilaVexSdk.getInstance().getAppId());
        requestBuilder.setSdkVersion(MilaVexSdk.getVersion());
        SdkConfigRequest message = requestBuilder.build();
        Logger2.logInfoIfForced(getUrl()+" send config request:"+message);
        return message.encode();
    }

    @Override
    public ApiResult<SdkConfigResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // Any decode failure, including a malformed body, is logged and returned as a
            // ParseError result rather than thrown.
            SdkConfigResponse configResponse = SdkConfigResponse.ADAPTER.decode(response.body);
            return ApiResult.fromData(configResponse,
                    CacheHeaderUtils.parseCacheHeaders(response));
        } catch (Throwable e) {
            Logger2.logErrorWithThrowable("AdCfg req parseNetworkResponse error: ", e);
            return ApiResult.fromError(new ParseError(e));

        }
    }

    @Override
    public void deliverResponse(SdkConfigResponse response) {
        // With a null listener, a successful response is dropped.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigLoaded(response);
        }
    }
}

package evdalor;

import com.alimm.tanx.core.net.okhttp.request.MyRequestBody$Listener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public MyRequestBody$Listener progressListener;

    public ProgressRequestBody(RequestBody delegate, RequestProgressListener progressListener) {
        this.delegate = delegate;
    }

    @Override
    public final MediaType contentType() {
        return null;
    }

    /**
     * Reports the delegate's length, falling back to -1 (unknown length in OkHttp) if the delegate
     * throws, so callers must accept a negative value.
     */
    @Override
    public final long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) {
    }
}

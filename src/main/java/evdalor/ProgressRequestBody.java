/*
 * Wraps another RequestBody so that writing it reports upload progress. The content type and
 * length come from the wrapped body. writeTo counts the bytes on their way to the sink and passes
 * each running total to the listener.
 */
package evdalor;

import com.alimm.tanx.core.net.okhttp.request.MyRequestBody;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public final class ProgressRequestBody extends RequestBody {
    public final RequestBody delegate;
    public MyRequestBody.Listener progressListener;

    public ProgressRequestBody(RequestBody delegate, RequestProgressListener progressListener) {
        this.delegate = delegate;
        this.progressListener = progressListener;
    }

    @Override
    public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public final long contentLength() {
        // An IOException yields -1, OkHttp's value for an unknown length, and that -1 is then the
        // total passed to the listener.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        // Counts the bytes as they pass to the sink and reports each step to the listener.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(bufferedSink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (progressListener != null) {
                    progressListener.onRequestProgress(written, total);
                }
            }
        });
        delegate.writeTo(counting);
        // Flushing pushes bytes still held in the Okio buffer to the real sink; those last bytes
        // are counted and reported only at this point.
        counting.flush();
    }
}

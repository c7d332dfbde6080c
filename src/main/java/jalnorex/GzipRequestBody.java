/*
 * Wraps another OkHttp request body and gzip-compresses its bytes as they are written to the sink,
 * keeping the wrapped body's content type.
 */
package jalnorex;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestBody extends RequestBody {
    public final RequestBody body;

    public GzipRequestBody(RequestBody body) {
        this.body = body;
    }

    @Override
    public final MediaType contentType() {
        return this.body.contentType();
    }

    // The compressed size is not known in advance
    @Override
    public final long contentLength() {
        return -1L;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
        body.writeTo(gzipSink);
        // Closing the gzip sink flushes the last compressed bytes and writes the gzip trailer,
        // without which the output would be incomplete.
        gzipSink.close();
    }
}

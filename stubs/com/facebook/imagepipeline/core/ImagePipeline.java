// Stand-in for Fresco (com.facebook.imagepipeline): fetches and decodes an image from a file or http(s) address
package com.facebook.imagepipeline.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executor;

public class ImagePipeline {
    /** Fetches the request's image when a subscriber subscribes (on its executor); decrypting requests are not decoded here. */
    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(ImageRequest request, Object callerContext) {
        return new FetchSource(request);
    }

    static byte[] read(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        InputStream in = scheme == null || "file".equals(scheme) ? new FileInputStream(new File(uri.getPath()))
                : new URL(uri.toString()).openStream();
        try (InputStream input = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    private static class FetchSource implements DataSource<CloseableReference<CloseableImage>> {
        private final ImageRequest request;
        private CloseableReference<CloseableImage> result;
        private Throwable failure;
        private boolean finished;

        FetchSource(ImageRequest request) {
            this.request = request;
        }

        @Override
        public void subscribe(DataSubscriber<CloseableReference<CloseableImage>> subscriber, Executor executor) {
            executor.execute(() -> {
                if (!finished) fetch();
                if (result != null) subscriber.onNewResult(this);
                else subscriber.onFailure(this);
            });
        }

        private void fetch() {
            try {
                if (!(request.getClass() == ImageRequest.class)) throw new IOException("encrypted images are not decoded here");
                byte[] bytes = read(request.getSourceUri());
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) throw new IOException("not an image: " + request.getSourceUri());
                if (request.getPostprocessor() != null) bitmap = request.getPostprocessor().process(bitmap, new com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory()).get();
                result = new CloseableReference<>(new com.facebook.imagepipeline.image.CloseableBitmap(bitmap));
                if (request.getRequestListener() != null) request.getRequestListener().onRequestSuccess(request, "0", false);
            } catch (Exception e) {
                failure = e;
                if (request.getRequestListener() != null) request.getRequestListener().onRequestFailure(request, "0", e, false);
            }
            finished = true;
        }

        @Override
        public boolean isFinished() {
            return finished;
        }

        @Override
        public CloseableReference<CloseableImage> getResult() {
            return result;
        }

        @Override
        public Throwable getFailureCause() {
            return failure;
        }

        @Override
        public boolean close() {
            result = null;
            return true;
        }
    }
}

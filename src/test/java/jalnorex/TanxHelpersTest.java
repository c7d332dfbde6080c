package jalnorex;

import static org.junit.Assert.*;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import exposer.ExposerUtils;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import thread.ThreadUtils;

/** The small Tanx helpers that need no Tanx SDK: gzip body, md5, the exposer thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxHelpersTest {
    @Test
    public void gzipBodyCompressesTheWrappedBody() throws Exception {
        RequestBody inner = RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}");
        GzipRequestBody body = new GzipRequestBody(inner);
        Buffer out = new Buffer();
        body.writeTo(out);
        assertEquals(-1L, body.contentLength());
        assertEquals(inner.contentType(), body.contentType());
        byte[] plain = new byte[7];
        new GZIPInputStream(out.inputStream()).read(plain);
        assertEquals("{\"a\":1}", new String(plain, "UTF-8"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ExposerUtils.md5("abc"));
    }

    @Test
    public void exposerThreadSurvivesAFailingTask() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("task fails");
            }
        }, 0);
        ThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        }, 0);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }
}

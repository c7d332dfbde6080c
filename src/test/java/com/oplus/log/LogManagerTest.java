package com.oplus.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.oplus.log.upload.UploadManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String read(File dir) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (File f : dir.listFiles()) if (f.getName().endsWith(".log")) sb.append(new String(Files.readAllBytes(f.toPath())));
        return sb.toString();
    }

    @Test
    public void logsToFileRecordsCrashesAndUploadsTheLogs() throws Exception {
        // Crash handlers that earlier tests installed stay in this JVM; this one starts the chain.
        Thread.setDefaultUncaughtExceptionHandler(null);
        List<String> zipped = new ArrayList<>();
        LogManager lm = LogManager.builder().setLogName("demo").setLogPath(app.getFilesDir() + "/logs")
                .setProcessName("main").setFileLevel(3).setConsoleLevel(1)
                .setUploader((request, zip) -> {
                    try (ZipFile z = new ZipFile(zip)) {
                        z.stream().forEach(e -> zipped.add(request.businessType + ":" + e.getName()));
                    }
                    return true;
                }).build(app);
        assertNotNull(lm);
        File dir = new File(app.getFilesDir() + "/logs/main/");
        Logger log = lm.getLogger();
        log.info("Pay", "order created", true);
        log.debug("Pay", "below the file level", true);

        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        h.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        lm.flush(true);
        String text = read(dir);
        assertTrue(text.contains("Pay [101] order created"));
        assertFalse(text.contains("below the file level"));
        assertTrue(text.contains("crash_info") && text.contains("IllegalStateException: boom"));
        assertTrue(text.contains("App_Info"));

        CountDownLatch done = new CountDownLatch(1);
        String[] failure = new String[1];
        lm.uploadLogs("feedback", "trace-1", new UploadManager.UploadCallback() {
            @Override public void onSuccess() { done.countDown(); }
            @Override public void onFailure(String reason) { failure[0] = reason; done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNull(failure[0]);
        assertEquals(1, zipped.size());
        assertTrue(zipped.get(0).startsWith("feedback:demo_"));
        lm.release();
    }

    /** A crash handler built without a reporter still hands the crash on to the handler it replaced. */
    @Test
    public void crashHandlerWithoutReporterPassesCrashOn() {
        List<Throwable> passed = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed.add(e));
        new com.oplus.log.monitor.CrashHandler(null).install(app);
        IllegalStateException crash = new IllegalStateException("no reporter");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        Thread.setDefaultUncaughtExceptionHandler(null);
        assertEquals(1, passed.size());
        assertTrue(passed.get(0) == crash);
    }

    @Test
    public void encryptedLogHidesTextAndMissingNameGivesNoManager() throws Exception {
        assertNull(LogManager.builder().build(app));
        LogManager lm = LogManager.builder().setLogName("enc").setLogPath(app.getFilesDir() + "/enc")
                .setProcessName("p").setEncryptionKey("k").build(app);
        lm.getLogger().warn("Tag", "secret text", false);
        lm.flush(true);
        String text = read(new File(app.getFilesDir() + "/enc/p/"));
        assertFalse(text.isEmpty());
        assertFalse(text.contains("secret text"));
        shadowOf(Looper.getMainLooper()).idle();
        lm.release();
    }
}

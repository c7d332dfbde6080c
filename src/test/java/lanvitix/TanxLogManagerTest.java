package lanvitix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.log.LogItemBean;
import com.alimm.tanx.core.request.UploadLogRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import log.CacheLogManager;

/** Tanx log manager: 30 buffered events go to the day's file; upload zips the logs and sends them after 10 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxLogManagerTest {
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(condition.getAsBoolean());
    }

    private static File[] list(File dir) {
        File[] files = dir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void eventsAreWrittenThenZippedAndUploaded() throws Exception {
        TanxCoreSdk.init(RuntimeEnvironment.getApplication(), new TanxConfig());
        CacheLogManager.instance = null;
        LogManager.instance = null;
        CacheLogManager files = CacheLogManager.getInstance();
        LogManager manager = LogManager.getInstance();

        List<LogItemBean> items = new ArrayList<>();
        for (int i = 0; i < 29; i++) items.add(new LogItemBean("id" + i, "click", "x"));
        manager.write(items);
        Thread.sleep(200);
        // Fewer than 30 events stay buffered.
        assertEquals(0, list(files.logDir).length);
        manager.write("expose", "id29", "y");
        waitFor(() -> list(files.logDir).length == 1 && list(files.logDir)[0].length() > 0);
        File day = list(files.logDir)[0];
        assertTrue(day.getName().endsWith(".txt"));

        manager.uploadLog();
        File[] zips = list(files.logZipDir);
        assertEquals(1, zips.length);
        assertFalse(day.exists());
        assertTrue(UploadLogRequest.received.isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> UploadLogRequest.received.contains(zips[0].getName()) && !zips[0].exists());
    }

    @Test
    public void aSecondUploadOnTheSameDayKeepsTheFirstArchive() throws Exception {
        TanxCoreSdk.init(RuntimeEnvironment.getApplication(), new TanxConfig());
        CacheLogManager.instance = null;
        LogManager.instance = null;
        CacheLogManager files = CacheLogManager.getInstance();
        LogManager manager = LogManager.getInstance();
        for (int round = 0; round < 2; round++) {
            List<LogItemBean> items = new ArrayList<>();
            for (int i = 0; i < 30; i++) items.add(new LogItemBean("r" + round + "-" + i, "click", "x"));
            manager.write(items);
            waitFor(() -> list(files.logDir).length == 1 && list(files.logDir)[0].length() > 0);
            manager.uploadLog();
            // The switch query (every 2 s) turns writing back on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitFor(() -> manager.switchBean.logWriteSwitch);
        }
        assertEquals(2, list(files.logZipDir).length);
    }

    @Test
    public void overflowLeavesFewerThanTheLimit() throws Exception {
        TanxCoreSdk.init(RuntimeEnvironment.getApplication(), new TanxConfig());
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zips");
        dir.mkdirs();
        for (int i = 0; i < 5; i++) {
            File f = new File(dir, i + ".zip");
            f.createNewFile();
            f.setLastModified(1_000_000L * (i + 1));
        }
        CacheLogManager.deleteOverflowFiles(dir, 3);
        // The newest two are kept.
        assertEquals(2, list(dir).length);
        assertTrue(new File(dir, "4.zip").exists() && new File(dir, "3.zip").exists());
    }
}

package com.calverex.utilscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calverex.utilscore.filedownloader.Downloader;
import com.calverex.utilscore.filedownloader.OkHttpDownloadProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** File downloads through ThingFileDownloader, served on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThingFileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final BlockingQueue<String> events = new ArrayBlockingQueue<>(200);

    private final Downloader.OnDownloaderListener listener = new Downloader.OnDownloaderListener() {
        public void onDownloadError(int code, String msg) { events.add("error " + code); }

        public void onDownloadFinish(String path) { events.add("done " + path); }

        public void onDownloadProgress(int percent) { events.add("progress " + percent); }
    };

    private String last() throws InterruptedException {
        String e;
        while ((e = events.poll(5, TimeUnit.SECONDS)) != null) {
            if (!e.startsWith("progress")) return e;
        }
        return null;
    }

    @Test
    public void downloadSavesTheFileWithTheParamsAsHeaders() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("firmware-bytes"));
            server.start();
            File dir = folder.newFolder("dl");
            ThingFileDownloader.DownloadTask task = ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                    .setUrl(server.url("/files/fw.bin").toString())
                    .savePath(dir.getPath(), "fw.bin")
                    .setParams(Collections.singletonMap("token", "t1"))
                    .setListener(listener)
                    .start();
            assertEquals("done " + new File(dir, "fw.bin").getAbsolutePath(), last());
            assertEquals("firmware-bytes", new String(Files.readAllBytes(new File(dir, "fw.bin").toPath())));
            RecordedRequest request = server.takeRequest();
            assertEquals("t1", request.getHeader("token"));
            assertTrue(task.isFinished());
        }
    }

    @Test
    public void serverErrorIsReportedWithItsStatus() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setResponseCode(404));
            server.start();
            ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                    .setUrl(server.url("/missing.bin").toString())
                    .savePath(folder.newFolder("e").getPath(), "m.bin")
                    .setListener(listener)
                    .start();
            assertEquals("error 404", last());
        }
    }

    @Test
    public void resumeFromAServerThatIgnoresTheRangeWritesTheFileOnce() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("firmware-bytes"));
            server.start();
            File dir = folder.newFolder("resume");
            Files.write(new File(dir, "fw.bin").toPath(), "firm".getBytes());
            OkHttpDownloadProxy proxy = OkHttpDownloadProxy.getInstance();
            String url = server.url("/files/fw.bin").toString();
            String id = proxy.getOkhttpDownloader(RuntimeEnvironment.getApplication(), Executors.newSingleThreadExecutor(),
                    url, dir.getPath(), "fw.bin", null);
            proxy.setListener(id, listener);
            proxy.download(id, url, dir.getPath(), 4, null);
            assertEquals("done " + new File(dir, "fw.bin").getAbsolutePath(), last());
            assertEquals("bytes=4-", server.takeRequest().getHeader("Range"));
            assertEquals("firmware-bytes", new String(Files.readAllBytes(new File(dir, "fw.bin").toPath())));
        }
    }

    @Test
    public void withoutOverwriteTheExistingFileIsWrittenInPlace() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("firmware-bytes"));
            server.start();
            File dir = folder.newFolder("keep");
            Files.write(new File(dir, "fw2.bin").toPath(), "old".getBytes());
            // A second name for the same file: it sees the new bytes only if the file is not deleted and made anew.
            Files.createLink(new File(dir, "same.bin").toPath(), new File(dir, "fw2.bin").toPath());
            ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                    .setUrl(server.url("/files/fw2.bin").toString())
                    .savePath(dir.getPath(), "fw2.bin")
                    .setOverWrite(false)
                    .setListener(listener)
                    .start();
            assertEquals("done " + new File(dir, "fw2.bin").getAbsolutePath(), last());
            assertEquals("firmware-bytes", new String(Files.readAllBytes(new File(dir, "same.bin").toPath())));
        }
    }

    @Test
    public void aTaskWithoutAnExecutorLeavesNoIdleThreadBehind() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("firmware-bytes"));
            server.start();
            BlockingQueue<Thread> worker = new ArrayBlockingQueue<>(1);
            ThingFileDownloader.DownloadTask task = ThingFileDownloader.init(RuntimeEnvironment.getApplication())
                    .setUrl(server.url("/files/idle.bin").toString())
                    .savePath(folder.newFolder("idle").getPath(), "idle.bin")
                    .setListener(new Downloader.OnDownloaderListener() {
                        public void onDownloadError(int code, String msg) { }

                        public void onDownloadFinish(String path) { worker.add(Thread.currentThread()); }

                        public void onDownloadProgress(int percent) { }
                    })
                    .start();
            Thread thread = worker.poll(5, TimeUnit.SECONDS);
            thread.join(5000);
            assertFalse(thread.isAlive());
            assertTrue(task.isFinished());
        }
    }
}

package com.calverex.smart.rnplugin.trctimageencryptuploadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.ImageOldBean;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.db.P2PHistoryInfo;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PTaskInfo;
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.p2p.P2PUploadManager;
import com.calverex.smart.transferpeertopeer.P2PWorkManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Encrypted image upload over P2P: a batch is sent file by file, reported to the panel and kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class P2PUploadManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ImageOldBean image(String name, int id) throws Exception {
        File f = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[10_000]);
        }
        ImageOldBean bean = new ImageOldBean();
        bean.image = "file://" + f.getPath();
        bean.uniqueId = id;
        return bean;
    }

    /** The data of the first "p2p_UploadProgress" event with the code, waiting up to 10 s. */
    private static HashMap<String, Object> event(ReactApplicationContext context, int code) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (Object[] call : context.jsCalls) {
                if ("p2p_UploadProgress".equals(call[1])) {
                    HashMap<String, Object> data = ((WritableMap) call[2]).toHashMap();
                    if (Integer.valueOf(code).equals(data.get("code"))) return data;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void batchIsSentReportedAndKept() throws Exception {
        UserCentreTests.signIn();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        P2PUploadManager manager = new P2PUploadManager(context);
        ImageOldBean missing = new ImageOldBean();
        missing.image = "file://" + new File(folder.getRoot(), "gone.jpg").getPath();
        missing.uniqueId = 3;
        List<ImageOldBean> images = new ArrayList<>(Arrays.asList(image("a.jpg", 1), image("b.jpg", 2), missing));
        manager.uploadImage(images, "batch1", "dev1");

        HashMap<String, Object> done = event(context, P2PTaskInfo.UPLOAD_SUCCESS);
        assertNotNull("no success event", done);
        assertEquals("batch1", done.get("batchTaskId"));
        // the missing file is reported as failed
        assertTrue(String.valueOf(((WritableMap) done.get("success")).toHashMap().get("failedImages")).contains("gone.jpg"));
        assertEquals(2, P2PWorkManager.INSTANCE.getReceivedFiles().get("batch1").size());

        BlockingQueue<ArrayList<P2PHistoryInfo>> history = new ArrayBlockingQueue<>(2);
        manager.getUploadHistoryList("dev1", history::add);
        ArrayList<P2PHistoryInfo> kept = history.poll(5, TimeUnit.SECONDS);
        assertEquals(2, kept.size());
        assertEquals(1, manager.deleteHistoryById("dev1", kept.get(0).getId()));
        manager.getUploadHistoryList("dev1", history::add);
        assertEquals(1, history.poll(5, TimeUnit.SECONDS).size());
        // an unknown entry deletes nothing
        assertEquals(0, manager.deleteHistoryById("dev1", "nope"));
        manager.destroy();
    }
}

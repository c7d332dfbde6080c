package com.calverex.smart.ipc.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.calverex.smart.android.camera.sdk.api.ThingCameraMessage;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.MD5Utils;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A message picture opens in CameraPhotoActivity2: shown from its file, saved as JPEG, and the message deleted. */
@RunWith(RobolectricTestRunner.class)
public class CameraPhotoActivity2Test {
    private File picture;

    @Before
    public void setUp() throws Exception {
        MicroContext.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "msg-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ThingCameraMessage.clear();
        CameraMessageBean bean = new CameraMessageBean();
        bean.setId("p1");
        bean.setTime(1700000000);
        bean.setAttachPics(picture.getAbsolutePath());
        ThingCameraMessage.putMessage("cam1", bean);
    }

    private ActivityController<CameraPhotoActivity2> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPhotoActivity2.class)
                .putExtra("extra_camera_uuid", "cam1")
                .putExtra("message_media_url", picture.getAbsolutePath())
                .putExtra("message_media_scheme", "file")
                .putExtra("message_media_id", "p1");
        return Robolectric.buildActivity(CameraPhotoActivity2.class, intent).setup();
    }

    @Test
    public void aMessagePictureIsShownSavedAndDeleted() throws Exception {
        ActivityController<CameraPhotoActivity2> controller = open();
        CameraPhotoActivity2 page = controller.get();
        assertEquals("file:" + picture.getAbsolutePath(), page.binding.newuiMessageVideo.ivPic.getImageUri().toString());

        // download: the displayed picture is written as <md5(path)>.jpg into the download folder
        page.binding.albumDownload.performClick();
        File saved = new File(IPCCameraUtils.DOWNLOAD_PATH, MD5Utils.str2md5(picture.getAbsolutePath()) + ".jpg");
        String complete = page.getString(com.calverex.smart.ipc.camera.ui.R.string.ipc_cloud_download_complete);
        for (int i = 0; i < 200 && !complete.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(complete, ShadowToast.getTextOfLatestToast());
        assertTrue(saved.exists());

        // delete: confirmed -> the message is gone from the cloud and the page closes
        page.binding.albumDelete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ThingCameraMessage.messages("cam1").isEmpty());
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}

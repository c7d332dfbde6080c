package com.calverex.smart.ipc.localphotovideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.localphotovideo.bean.MediaContentBean;
import com.calverex.smart.ipc.localphotovideo.model.LocalAlbumContentModel;
import com.calverex.smart.ipc.localphotovideo.presenter.IAlbumContentPresenter;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumCameraView;
import com.solvivik.smart.home.HomeTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** A camera's local album: files copied from the device to the phone's driving-recorder folders, shown and played. */
@RunWith(RobolectricTestRunner.class)
public class LocalAlbumTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> results = new CopyOnWriteArrayList<>();
    private String devId;
    private LocalAlbumContentModel model;

    @Before
    public void setUp() throws Exception {
        HomeBean home = HomeTests.signInWithHome();
        devId = "album" + home.getHomeId();
        HomeTests.addDevice(home, devId, "sp", "cam");
        SafeHandler handler = new SafeHandler(context, msg -> results.add(msg.what));
        model = new LocalAlbumContentModel(context, handler, devId, "dashcam");
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static File write(String dir, String name, byte[] data) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Test
    public void aPhotoOnThePhoneIsShownGetsAThumbnailAndIsDeletedWithTheDevice() throws Exception {
        String origin = IPCCameraUtils.drivingRecorderOriginPath(devId);
        new File(origin).mkdirs();
        File photo = new File(origin, "a.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a picture's thumbnail is kept under the picture's own name
        MediaContentBean bean = new MediaContentBean("a.jpg", "a.jpg", false, 0);

        model.loadOriginImg("dashcam", null, bean);
        File thumbnail = new File(IPCCameraUtils.drivingRecorderThumbnailPath(devId), "a.jpg");
        await(() -> results.contains(105) && thumbnail.exists());
        // shown from the phone: nothing was fetched from the device
        assertFalse(results.contains(103));

        model.deleteFile(bean);
        assertFalse(photo.exists());
        assertFalse(thumbnail.exists());
    }

    @Test
    public void aPhotoMissingOnThePhoneIsAskedFromTheDeviceAndTheFailureReported() throws Exception {
        model.loadOriginImg("dashcam", null, new MediaContentBean("gone.jpg", "gone_thumb.jpg", false, 0));
        await(() -> results.contains(102));
        // no thumbnail (104), download started (103), failed (102); the original is never shown
        assertEquals(List.of(104, 103, 102), results);
    }

    @Test
    public void theVideoViewPlaysAnAlbumVideoOverTheDeviceSessionAndPauses() throws Exception {
        write(IPCCameraUtils.drivingRecorderOriginPath(devId), "v.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MediaContentBean bean = new MediaContentBean("v.mp4", "v_thumb.jpg", true, 65_400);
        IAlbumContentPresenter presenter = new IAlbumContentPresenter() {
            @Override public String getDevid() { return devId; }
            @Override public IThingSmartCameraP2P<Object> getP2PCamera() { return model.getP2PCamera(); }
            @Override public boolean checkVideoAvailable(MediaContentBean b) { return model.checkVideoAvailable(b); }
            @Override public void startPlayAlbumFile(MediaContentBean b, OperationDelegateCallBack c, OperationDelegateCallBack f) {
                model.startPlayAlbumFile(b, c, f);
            }
            @Override public void pausePlayAlbumFile(OperationDelegateCallBack c) { model.pausePlayAlbumFile(c); }
            @Override public void resumePlayAlbumFile(OperationDelegateCallBack c) { model.resumePlayAlbumFile(c); }
            @Override public void stopPlayAlbumFile(OperationDelegateCallBack c) { model.stopPlayAlbumFile(c); }
            @Override public void stopPreview(OperationDelegateCallBack c) { model.stopPreview(c); }
        };
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity page = host.get();
        // made with a context that wraps the page, as a themed or localised context does
        LocalAlbumCameraView view = new LocalAlbumCameraView(new ContextWrapper(page));
        page.setContentView(view);
        view.setPresenter(presenter);
        view.registerP2pCameraListener();
        Boolean[] loaded = new Boolean[1];
        view.setData(bean, (ok, media) -> loaded[0] = ok);
        assertEquals(Boolean.TRUE, loaded[0]);
        assertEquals("01:05", ((TextView) view.findViewById(R.id.local_camera_total_time)).getText().toString());

        View play = view.findViewById(R.id.iv_local_camera_play);
        play.performClick();
        assertFalse(play.isEnabled());
        // stop, stop preview, then the album file plays; its first frame turns the view to playing
        await(view::isPlaying);
        assertTrue(results.contains(122));
        assertEquals(View.GONE, play.getVisibility());
        assertTrue(play.isEnabled());

        play.performClick();
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());

        // once the page is destroyed the camera's frames no longer reach the view
        host.destroy();
        model.getP2PCamera().startPlayAlbumFile(7, "dashcam", "v.mp4", false, null, null);
        assertEquals(0, view.getCurrentProgressSecond());
    }

    @Test
    public void immersionWithoutAnimationHidesAndRestoresTheControls() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        LocalAlbumCameraView view = new LocalAlbumCameraView(page);
        page.setContentView(view);
        View controls = view.findViewById(R.id.local_camera_control_layout);
        View play = view.findViewById(R.id.iv_local_camera_play);

        view.onImmersionModeChanged(true, false);
        assertEquals(0f, controls.getAlpha(), 0f);
        assertEquals(0f, play.getAlpha(), 0f);
        // paused: leaving immersion shows the controls again at once
        view.onImmersionModeChanged(false, true);
        assertEquals(1f, controls.getAlpha(), 0f);
        assertEquals(1f, play.getAlpha(), 0f);
    }
}

package com.calverex.smart.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calverex.smart.album.bean.IMediaBean;
import com.calverex.smart.album.bean.MediaBean;
import com.calverex.smart.album.bean.MediaTimeBean;
import com.calverex.smart.album.contract.AlbumContract;
import com.calverex.smart.album.presenter.AlbumPresenter;
import com.calverex.smart.album.utils.AlbumRoundBean;
import com.calverex.smart.album.utils.AlbumRoundUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Round-screen album: media grouped by day, selected files deleted with their empty day; rtsp file names. */
@RunWith(RobolectricTestRunner.class)
public class AlbumPresenterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<IMediaBean> shown = new ArrayList<>();
    private boolean loading;

    private final AlbumContract.View view = new AlbumContract.View() {
        @Override public void showLoading() { loading = true; }
        @Override public void hideLoading() { loading = false; }
        @Override public void updateData(List<? extends IMediaBean> list) {
            shown.clear();
            shown.addAll(list);
        }
    };

    private void file(String name, long time) throws Exception {
        File f = folder.newFile(name);
        assertTrue(f.setLastModified(time));
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mediaAreGroupedByDayAndDeletedWithTheirEmptyDay() throws Exception {
        long day = 24L * 3600 * 1000;
        file("a.jpg", 10 * day + 1000);
        file("b.mp4", 10 * day + 2000);
        file("c.png", 12 * day);
        file("notes.txt", 12 * day);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlbumPresenter presenter = new AlbumPresenter(activity, view, null, new String[]{folder.getRoot().getPath()});
        presenter.queryMedia();
        assertTrue(loading);
        waitFor(() -> !loading);
        // [day 12, c.png, day 10, b.mp4, a.jpg]
        assertEquals(5, shown.size());
        assertTrue(shown.get(0) instanceof MediaTimeBean);
        assertEquals("c.png", ((MediaBean) shown.get(1)).getName());
        assertTrue(((MediaBean) shown.get(3)).isVideo());
        assertFalse(presenter.hasSelectFiles());

        ((MediaBean) shown.get(1)).setSelect(true);
        assertTrue(presenter.hasSelectFiles());
        presenter.deleteFiles();
        waitFor(() -> shown.size() == 3);
        assertEquals(3, shown.size());
        assertEquals("b.mp4", ((MediaBean) shown.get(1)).getName());
        assertFalse(new File(folder.getRoot(), "c.png").exists());
    }

    @Test
    public void rtspNamesCarryMirrorAndRotation() {
        AlbumRoundBean bean = AlbumRoundUtils.INSTANCE.getAlbumRoundBean("rtsp_123_true_90.5_false_x.jpg");
        assertTrue(bean.isRtsp());
        assertTrue(bean.isMirror());
        assertEquals(90.5f, AlbumRoundUtils.INSTANCE.getRoundRotation("rtsp_123_true_90.5_false_x.jpg"), 0);
        assertFalse(AlbumRoundUtils.INSTANCE.getAlbumRoundBean("photo_1_2_3_4.jpg").isRtsp());
        assertEquals(0f, AlbumRoundUtils.INSTANCE.getRoundRotation("rtsp_1_2.jpg"), 0);
    }
}

package com.calverex.smart.album.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.album.R;
import com.calverex.smart.album.bean.IMediaBean;
import com.calverex.smart.album.bean.MediaBean;
import com.calverex.smart.album.view.AlbumRoundVideoView;
import com.calverex.smart.video.weiget.draweeview.ZoomableDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Rows of the round-screen album: a rounded photo with its ear tip, a video that follows the page. */
@RunWith(RobolectricTestRunner.class)
public class RoundAlbumContentAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final int[] progress = new int[2];
    private final boolean[] immersed = new boolean[1];

    private RecyclerView.ViewHolder bind(RoundAlbumContentAdapter adapter, int position) {
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private Uri picture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void bindsRoundPhotoAndVideoRows() throws Exception {
        String mirrored = "rtsp_c1_true_90_false_1.png";
        MediaBean photo = new MediaBean(picture(mirrored), mirrored, 1L, false, false);
        MediaBean hidden = new MediaBean(picture("rtsp_c1_false_0_true_2.png"), "rtsp_c1_false_0_true_2.png", 2L, false, false);
        MediaBean video = new MediaBean(Uri.parse("file:///sdcard/rtsp_c1_false_0_false_3.mp4"), "rtsp_c1_false_0_false_3.mp4", 3L, true, false);
        RoundAlbumContentAdapter adapter = new RoundAlbumContentAdapter(app);
        adapter.setData(Arrays.<IMediaBean>asList(photo, hidden, video));
        adapter.setOnAlbumContentAdapterListener(new AlbumContentAdapter.OnAlbumContentAdapterListener() {
            @Override public boolean isSelected(MediaBean bean) { return bean == video; }
            @Override public void onVideoProgressChanged(int p, int max) { progress[0] = p; progress[1] = max; }
            @Override public void onImmersionModeChanged(boolean isImmersed) { immersed[0] = isImmersed; }
        });

        // a mirrored rtsp photo: the rounded copy in the cache is shown, with the left-ear tip
        View row = bind(adapter, 0).itemView;
        ZoomableDraweeView image = row.findViewById(R.id.view_zoomable_image);
        assertNotNull(image.getImageUri());
        assertTrue(new File(app.getCacheDir(), mirrored).exists());
        assertEquals(3f, image.getZoomableController().getMaxScaleFactor(), 0f);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rtsp_ear_bg).getVisibility());
        assertEquals("Left ear", ((TextView) row.findViewById(R.id.rtsp_ear_text)).getText().toString());
        // its name hides the tip
        assertEquals(View.GONE, bind(adapter, 1).itemView.findViewById(R.id.rtsp_ear_bg).getVisibility());

        // a video row: a click toggles immersion; progress is reported for the selected video
        RecyclerView.ViewHolder videoHolder = bind(adapter, 2);
        assertTrue(videoHolder instanceof RoundAlbumContentAdapter.RoundVideoViewHolder);
        AlbumRoundVideoView videoView = videoHolder.itemView.findViewById(R.id.view_album_round_video);
        assertSame(video, videoView.getMediaBean());
        assertEquals("Right ear", ((TextView) videoHolder.itemView.findViewById(R.id.rtsp_ear_text)).getText().toString());
        videoView.performClick();
        assertTrue(adapter.isImmersed());
        assertTrue(immersed[0]);
        assertFalse(videoView.getControlsShown());
        ((RoundAlbumContentAdapter.RoundVideoViewHolder) videoHolder).onProgressChanged(250);
        assertEquals(250, progress[0]);
        assertEquals(1000, progress[1]);
    }
}

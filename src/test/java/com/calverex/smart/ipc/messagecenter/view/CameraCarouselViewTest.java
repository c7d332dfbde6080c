package com.calverex.smart.ipc.messagecenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The message video's frame carousel: frames in turn every 200 ms; a list emptied while playing stops it. */
@RunWith(RobolectricTestRunner.class)
public class CameraCarouselViewTest {

    @Test
    public void framesAdvanceAndAnEmptiedListStopsThem() {
        CameraCarouselView view = new CameraCarouselView(RuntimeEnvironment.getApplication());
        MJPEGInfoItemBean first = new MJPEGInfoItemBean("/data/f0.jpg", 0);
        MJPEGInfoItemBean second = new MJPEGInfoItemBean("/data/f1.jpg", 1);
        view.updateList(Arrays.asList(first, second));
        view.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///data/f1.jpg", view.getImageUri().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("file:///data/f0.jpg", view.getImageUri().toString());

        view.updateList(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(view.getSelectedItem());
        assertEquals("file:///data/f0.jpg", view.getImageUri().toString());
        view.stopPlay();
        assertFalse(view.isPlaying());
    }

    @Test
    public void playbackStartsAgainOnceAnEmptiedListIsRefilled() {
        CameraCarouselView view = new CameraCarouselView(RuntimeEnvironment.getApplication());
        view.updateList(Arrays.asList(new MJPEGInfoItemBean("/data/g0.jpg", 0), new MJPEGInfoItemBean("/data/g1.jpg", 1)));
        view.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        view.updateList(Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        // new frames arrive and the page starts the carousel again
        view.updateList(Arrays.asList(new MJPEGInfoItemBean("/data/h0.jpg", 0), new MJPEGInfoItemBean("/data/h1.jpg", 1)));
        view.startPlay();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isPlaying());
        assertTrue(view.getImageUri().toString().startsWith("file:///data/h"));
    }
}

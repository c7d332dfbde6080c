package com.solvivik.smart.chat.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.solvivik.smart.chat.chat.video.VideoActivity;
import com.solvivik.smart.common.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The chat's media pages: "/chat/Video" (video or web page) and "/chat/imagePreview". */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    @Test
    public void videoPlaysRotatesAndPausesAndAWebEntryShowsItsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("videoPath", "http://files.example/1.mp4");
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        VideoActivity page = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        StandardGSYVideoPlayer player = page.binding.vidoeChatContent;
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        player.getFullscreenButton().performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        controller.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());
        player.getBackButton().performClick();
        assertTrue(page.isFinishing());

        intent.putExtra("isVideoSrc", false).putExtra("videoPath", "http://web.example/pairing");
        VideoActivity web = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, web.binding.webContainer.getVisibility());
        assertEquals(View.GONE, web.binding.vidoeChatContent.getVisibility());
        assertEquals("http://web.example/pairing", shadowOf(web.binding.webContainer).getLastLoadedUrl());
    }

    @Test
    public void imagePreviewOpensAtTheGivenImageAndATapCloses() {
        ArrayList<String> images = new ArrayList<>(List.of("http://files.example/a.jpg", "http://files.example/b.jpg", "http://files.example/c.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("image_list", images).putExtra(Constant.typeKey, 2);
        ImagePreviewActivity page = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.binding.pager.getAdapter().getCount());
        assertEquals(2, page.binding.pager.getCurrentItem());
        page.binding.pager.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }
}

package com.solvivik.smart.chat.chat.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvivik.smart.chat.chat.video.VideoActivity;
import com.solvivik.smart.home.activity.MainActivity;
import com.solvivik.smart.home.fragment.UserFragment;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Demo videos: the user centre's entry, the list from the app server and a row's video page. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {
    private final MockWebServer web = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        web.shutdown();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userCentreOpensTheDemoVideosAndARowOpensItsPage() throws Exception {
        web.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"data\":[{\"title\":\"Pairing\",\"picture\":\"http://img.example/p.png\","
                + "\"isVideoSrc\":false,\"videoSrc\":\"http://web.example/pairing\"},{\"title\":\"Night mode\",\"isVideoSrc\":true,\"videoSrc\":\"http://files.example/n.mp4\"}]}"));
        web.start();
        System.setProperty("smart.example.redirect", web.url("/").toString());
        UserCentreTests.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserFragment mine = null;
        for (Object f : main.viewModel.getFragments()) if (f instanceof UserFragment) mine = (UserFragment) f;
        main.binding.viewPager.setCurrentItem(main.viewModel.getFragments().indexOf(mine), false);
        shadowOf(Looper.getMainLooper()).idle();
        while (next() != null) { }
        mine.binding.tvVideoDemo.performClick();
        Intent open = next();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());

        VideoListActivity page = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        assertEquals("/store/getGoodsDemoVideo", web.takeRequest().getPath());
        for (int i = 0; i < 200 && page.binding.recyclerView.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, page.adapter.getData().size());
        page.binding.recyclerView.getChildAt(0).performClick();
        Intent video = next();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertFalse(video.getBooleanExtra("isVideoSrc", true));
        assertEquals("http://web.example/pairing", video.getStringExtra("videoPath"));
    }
}

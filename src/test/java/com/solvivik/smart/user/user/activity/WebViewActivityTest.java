package com.solvivik.smart.user.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivik.smart.user.UserCentreTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The FAQ page ("/user/WebViewActivity") reading its answer from the app's backend. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Set<String> asked = ConcurrentHashMap.newKeySet();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("smart.example.redirect");
        server.shutdown();
    }

    private void waitFor(String path) {
        for (long end = System.currentTimeMillis() + 5000; !asked.contains(path) && System.currentTimeMillis() < end; ) SystemClock.sleep(20);
        for (int i = 0; i < 10; i++) {
            SystemClock.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void faqAnswerIsShownCountedAndRated() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String data = request.getPath().startsWith("/faq/getFaqDetails/7") ? "{\"answer\":\"<p>Reset it</p>\",\"solutionType\":\"\"}" : "\"ok\"";
                return new MockResponse().setBody("{\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("smart.example.redirect", "http://127.0.0.1:" + server.getPort());
        UserCentreTests.signIn();
        ARouter.getInstance().build("/user/WebViewActivity").withInt("problem_detial", 1).withLong("problemId", 7).withString("title", "FAQ").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        waitFor("/faq/getFaqDetails/7");
        assertTrue(shadowOf(page.binding.webview).getLastLoadDataWithBaseURL().data.contains("<p>Reset it</p>"));
        assertTrue(asked.contains("/buriedPoint/dash"));
        page.binding.rlResolved.performClick();
        for (long end = System.currentTimeMillis() + 5000; page.viewModel.getSolution().getValue() == null && System.currentTimeMillis() < end; ) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(page.binding.rlResolved.isEnabled());
    }

    @Test
    public void faqAnswerWithALinkIsShownAsHtml() throws Exception {
        String answer = "<p>See <a href='https://help.example/reset'>help</a></p>";
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String data = request.getPath().startsWith("/faq/getFaqDetails/8") ? "{\"answer\":\"" + answer + "\",\"solutionType\":\"\"}" : "\"ok\"";
                return new MockResponse().setBody("{\"code\":\"200\",\"data\":" + data + "}");
            }
        });
        server.start();
        System.setProperty("smart.example.redirect", "http://127.0.0.1:" + server.getPort());
        UserCentreTests.signIn();
        ARouter.getInstance().build("/user/WebViewActivity").withInt("problem_detial", 1).withLong("problemId", 8).withString("title", "FAQ").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        waitFor("/faq/getFaqDetails/8");
        assertNull(shadowOf(page.binding.webview).getLastLoadedUrl());
        assertTrue(shadowOf(page.binding.webview).getLastLoadDataWithBaseURL().data.contains(answer));
    }
}

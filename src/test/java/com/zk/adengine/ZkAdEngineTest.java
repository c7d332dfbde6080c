package com.zk.adengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wrapper.ZkViewSDK;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdContext;
import com.zk.adengine.lk_sdkwrapper.AdBaseView;
import com.zk.adengine.lk_sdkwrapper.AdViewManager;
import com.zk.adengine.log.LogReporter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The zk ad engine through ZkViewSDK: scene loading, ad values, buttons and commands, slide-unlock, count-down, expressions, logs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZkAdEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final List<String> actions = new ArrayList<>();
    private Activity activity;
    private AdViewManager manager;

    private static final String SCENE = "<Lockscreen screen_width=\"1080\">\n"
            + "  <Var name=\"clicks\" expression=\"0\"/>\n"
            + "  <Text name=\"title\" text=\"@ad_title\" x=\"10\" y=\"10\"/>\n"
            + "  <Text name=\"counter\" format=\"%d clicks\" paras=\"#clicks\"/>\n"
            + "  <Image name=\"badge\" x=\"0\" y=\"300\" w=\"40\" h=\"40\" visibility=\"gt(#clicks,0)\"/>\n"
            + "  <Button name=\"buy\" x=\"100\" y=\"100\" w=\"200\" h=\"80\">\n"
            + "    <Trigger action=\"click\">\n"
            + "      <VariableCommand name=\"clicks\" expression=\"#clicks+1\"/>\n"
            + "      <ExternCommand command=\"open_landing\"/>\n"
            + "    </Trigger>\n"
            + "  </Button>\n"
            + "  <Unlocker name=\"slider\">\n"
            + "    <StartPoint x=\"0\" y=\"500\" w=\"100\" h=\"100\"/>\n"
            + "    <EndPoint x=\"400\" y=\"500\" w=\"100\" h=\"100\">\n"
            + "      <Path x=\"0\" y=\"0\"><Position x=\"0\" y=\"500\"/><Position x=\"400\" y=\"500\"/></Path>\n"
            + "      <Trigger action=\"reach\"><ExternCommand command=\"unlock\"/></Trigger>\n"
            + "    </EndPoint>\n"
            + "  </Unlocker>\n"
            + "</Lockscreen>\n";

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZkViewSDK.getInstance().init(activity);
        manager = ZkViewSDK.getInstance().viewManager;
        AdContext.screenWidth = 1080;
    }

    private String scene() throws Exception {
        File dir = tmp.newFolder("scene");
        Files.write(new File(dir, "manifest.xml").toPath(), SCENE.getBytes(StandardCharsets.UTF_8));
        return dir.getPath();
    }

    private View open(String title) throws Exception {
        HashMap<ZkViewSDK.KEY, Object> values = new HashMap<>();
        values.put(ZkViewSDK.KEY.TITLE, title);
        return ZkViewSDK.getInstance().createView(activity, scene(), 0, 0, true, values,
                (view, action, type, params) -> actions.add(action), 1080, null, 1);
    }

    private static final String SCENE2 = "<Lockscreen screen_width=\"1080\">\n"
            + "  <Text name=\"label\" text=\"'Buy now: ' + @ad_title\"/>\n"
            + "  <Image name=\"badge\" x=\"0\" y=\"300\" w=\"40\" h=\"40\"/>\n"
            + "  <Button name=\"buy\" x=\"100\" y=\"100\" w=\"200\" h=\"80\">\n"
            + "    <Trigger action=\"click\" target=\"badge\"><ExternCommand command=\"open_landing\"/></Trigger>\n"
            + "  </Button>\n"
            + "</Lockscreen>\n";

    private AdBaseView openScene2(String title) throws Exception {
        File dir = tmp.newFolder("scene2");
        Files.write(new File(dir, "manifest.xml").toPath(), SCENE2.getBytes(StandardCharsets.UTF_8));
        HashMap<ZkViewSDK.KEY, Object> values = new HashMap<>();
        values.put(ZkViewSDK.KEY.TITLE, title);
        return (AdBaseView) ZkViewSDK.getInstance().createView(activity, dir.getPath(), 0, 0, true, values,
                (view, action, type, params) -> actions.add(action), 1080, null, 1);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void adViewShowsItsValuesAndCountsDown() throws Exception {
        View ad = open("Shoes");
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, ad.getParent());
        assertEquals("Shoes", ((TextView) manager.getViewValue(ad, "title")).getText().toString());

        HashMap<ZkViewSDK.KEY, Object> values = new HashMap<>();
        values.put(ZkViewSDK.KEY.TITLE, "Hats");
        manager.updateView(ad, values);
        assertEquals("Hats", ((TextView) manager.getViewValue(ad, "title")).getText().toString());

        manager.startCountDown(ad, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("show", "count_down_end"), actions);
        manager.closeView(ad);
        assertNull(ad.getParent());
        assertTrue(actions.contains("close"));
        assertFalse(manager.views.containsKey(((AdBaseView) ad).getViewId()));
    }

    @Test
    public void buttonClickRunsItsCommands() throws Exception {
        AdBaseView ad = (AdBaseView) open("Shoes");
        View scene = ad.sceneView;
        assertEquals(View.INVISIBLE, manager.getViewValue(ad, "badge").getVisibility());
        touch(scene, MotionEvent.ACTION_DOWN, 150, 130);
        touch(scene, MotionEvent.ACTION_UP, 150, 130);
        assertEquals("1 clicks", ((TextView) manager.getViewValue(ad, "counter")).getText().toString());
        assertEquals(View.VISIBLE, manager.getViewValue(ad, "badge").getVisibility());
        assertTrue(actions.contains("open_landing"));

        // A tap outside the button does nothing.
        touch(scene, MotionEvent.ACTION_DOWN, 900, 900);
        touch(scene, MotionEvent.ACTION_UP, 900, 900);
        assertEquals("1 clicks", ((TextView) manager.getViewValue(ad, "counter")).getText().toString());
    }

    @Test
    public void quotedTextJoinedWithAValueKeepsItsSpaces() throws Exception {
        AdBaseView ad = openScene2("Shoes");
        assertEquals("Buy now: Shoes", ((TextView) manager.getViewValue(ad, "label")).getText().toString());
    }

    @Test
    public void triggerWithATargetButNoPropertyStillRunsItsCommands() throws Exception {
        AdBaseView ad = openScene2("Shoes");
        touch(ad.sceneView, MotionEvent.ACTION_DOWN, 150, 130);
        touch(ad.sceneView, MotionEvent.ACTION_UP, 150, 130);
        assertTrue(actions.contains("open_landing"));
    }

    @Test
    public void slideToTheEndPointUnlocks() throws Exception {
        AdBaseView ad = (AdBaseView) open("Shoes");
        View scene = ad.sceneView;
        touch(scene, MotionEvent.ACTION_DOWN, 50, 550);
        touch(scene, MotionEvent.ACTION_MOVE, 250, 560);
        assertEquals(200f, ad.wrapper.getSdk().getVariable("slider.move_x"), 0.01f);
        touch(scene, MotionEvent.ACTION_UP, 250, 560);
        assertFalse(actions.contains("unlock"));

        touch(scene, MotionEvent.ACTION_DOWN, 50, 550);
        touch(scene, MotionEvent.ACTION_MOVE, 460, 540);
        assertEquals(2f, ad.wrapper.getSdk().getVariable("slider.state"), 0f);
        touch(scene, MotionEvent.ACTION_UP, 460, 540);
        assertTrue(actions.contains("unlock"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0f, ad.wrapper.getSdk().getVariable("slider.state"), 0f);
    }

    @Test
    public void expressionsFollowTheirVariables() {
        AdContext context = new AdContext(activity, null, null);
        List<Float> seen = new ArrayList<>();
        Expression e = new Expression(context, "e", "ifelse(#a>2, 10, #b*2 + -1)", 5, (name, value) -> seen.add(value), false);
        assertEquals(-1f, e.getValue(), 0f);
        context.setVariable("b", "3");
        assertEquals(5f, e.getValue(), 0f);
        context.setVariable("a", "4");
        assertEquals(10f, e.getValue(), 0f);
        assertEquals(Arrays.asList(5f, 10f), seen);
        assertEquals(7f, new Expression(context, null, "not this one(", 7, null, false).getValue(), 0f);
        assertEquals(Arrays.asList("a", "f(b,c)", "'d,e'"), Expression.splitValues("a, f(b,c), 'd,e'"));
    }

    @Test
    public void logRecordsArePostedToTheLogServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        System.setProperty("zk.log.server", server.url("").toString().replaceAll("/$", ""));
        try {
            LogReporter.getInstance().enqueueLog(activity, "shown", null, "res-1", "ad-9", "u1", 2, 1000L, "splash", "show", "", null);
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/log", request.getPath());
            String body = request.getBody().readUtf8();
            assertTrue(body.contains("adssdkdex") && body.contains("ad-9") && body.contains("res-1"));
        } finally {
            System.clearProperty("zk.log.server");
            server.shutdown();
        }
    }
}

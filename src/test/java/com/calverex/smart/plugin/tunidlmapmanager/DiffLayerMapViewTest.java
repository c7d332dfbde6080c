package com.calverex.smart.plugin.tunidlmapmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.apimanager2.TUNIApiManagerV2;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.DiffLayerUtilsKt;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The native map view a mini-app page lays over itself (createView type 0) in the started app, as the mini-app drives it. */
@RunWith(RobolectricTestRunner.class)
public class DiffLayerMapViewTest {
    private final TUNIApiManagerV2 apis = new TUNIApiManagerV2();
    private MiniApp miniApp;
    private ViewGroup content;

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        miniApp = GZLMiniAppManager.getInstance().createMiniApp("map_app", null, false, 1, null);
        miniApp.setMiniAppId("map_app");
        miniApp.setExtraBundle(new Bundle());
        miniApp.setCurrentActivity(page);
        content = page.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        DiffLayerBasicEventHandler.getInstance().release(miniApp);
        apis.destroy();
    }

    private static String icon() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static String marker(int id, double lat, double lng, String callout) {
        return marker(id, lat, lng, callout, icon());
    }

    private static String marker(int id, double lat, double lng, String callout, String iconPath) {
        return "{\"id\":" + id + ",\"latitude\":" + lat + ",\"longitude\":" + lng + ",\"iconPath\":\"" + iconPath
                + "\",\"width\":20,\"height\":20" + (callout == null ? "" : ",\"callout\":" + callout) + "}";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** createView of a map over the page, at 30.25, 120.15 with one marker; the map loads. */
    private MapView createMap(String markers) {
        miniApp.nativeInvokeHandler("p1", 0, "{\"nativeInvoke\":true,\"eventName\":\"createView\",\"nativeApi\":{\"data\":"
                + "{\"id\":\"map1\",\"type\":0,\"latitude\":30.25,\"longitude\":120.15,\"scale\":15,\"markers\":" + markers
                + ",\"left\":0,\"top\":0,\"width\":400,\"height\":600}}}");
        idle();
        MapView mapView = (MapView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(400, mapView.getWidth());
        return mapView;
    }

    private BaseDiffLayerView nativeView() {
        return DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager("map_app", null)
                .getDiffLayerPage("p1").getViews().get("map1").getBase();
    }

    private List<Map<String, Object>> events(String type) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object[] e : miniApp.getPluginUniContext().sentEvents) {
            Map<String, Object> body = JSON.parseObject(JSON.toJSONString(e[1]));
            if (DiffLayerUtilsKt.DIFF_LAYER_EVENT.equals(e[0]) && type.equals(body.get("type"))) found.add(body);
        }
        return found;
    }

    private static void tap(MapView view, Point p) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        idle();
    }

    /** A call of the page on its map view through the plug-in dispatcher; its answer (JSON). */
    private JSONObject dispatch(String api, String params) throws InterruptedException {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(2);
        apis.callAsync(miniApp.getPluginUniContext(), "TUNIDiffLayerManager", "invoke",
                "{\"pageId\":\"p1\",\"viewId\":\"map1\",\"apiName\":\"" + api + "\",\"params\":" + params + "}", answers::add, answers::add);
        String answer = null;
        for (int i = 0; i < 250 && answer == null; i++) {
            idle();
            answer = answers.poll(20, TimeUnit.MILLISECONDS);
        }
        assertNotNull(api + " did not answer", answer);
        idle();
        return JSON.parseObject(answer);
    }

    private static Object[] call(BaseDiffLayerView view, String api, Map<String, String> params) {
        Object[] answer = new Object[2];
        view.invoke(new InvokeParams(api, params), r -> answer[0] = r, r -> answer[1] = r);
        idle();
        return answer;
    }

    @Test
    public void markerWithCalloutIsTappedThenCameraMovesAndCentreIsAnswered() throws InterruptedException {
        MapView mapView = createMap("[" + marker(7, 30.25, 120.15,
                "{\"content\":\"Front door\",\"bgColor\":\"#FF000080\",\"color\":\"#FFFFFF\"}") + "]");
        AMap map = mapView.getMap();
        assertEquals(30.25, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        // icon 10 px drawn at the props' width 20 times the size ratio (density)
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(20 * density), markers.get(0).getIcon().getBitmap().getWidth());

        tap(mapView, map.getProjection().toScreenLocation(markers.get(0).getPosition()));
        assertEquals(7, ((Map<?, ?>) events("markertap").get(0).get("detail")).get("markerId"));
        // the callout is the marker's info window, styled from the callout (alpha is the last hex pair)
        TextView callout = (TextView) mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("Front door", callout.getText().toString());
        assertEquals(Color.argb(0x80, 0xFF, 0, 0), ((GradientDrawable) callout.getBackground()).getColor().getDefaultColor());
        callout.performClick();
        idle();
        assertEquals(7, ((Map<?, ?>) events("callouttap").get(0).get("detail")).get("markerId"));

        // the page calls its map through the TUNIDiffLayerManager plug-in
        dispatch("moveToLocation", "{\"latitude\":\"31.2\",\"longitude\":\"121.5\"}");
        JSONObject centre = dispatch("getCenterLocation", "{}").getJSONObject("data");
        assertEquals(31.2, centre.getDoubleValue("latitude"), 1e-9);
        assertEquals(121.5, centre.getDoubleValue("longitude"), 1e-9);
        dispatch("setMapType", "{\"mapType\":2}");
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        // the move is reported to the page as a region change that begins and ends at the new centre
        List<Map<String, Object>> region = events("regionchange");
        Map<?, ?> end = (Map<?, ?>) region.get(region.size() - 1).get("detail");
        assertEquals("end", end.get("type"));
        assertEquals(31.2, ((Number) end.get("latitude")).doubleValue(), 1e-9);
        assertTrue(region.stream().anyMatch(e -> "begin".equals(((Map<?, ?>) e.get("detail")).get("type"))));

        // a tap beside the marker is a map tap at that point
        tap(mapView, new Point(200, 300));
        Map<?, ?> mapTap = (Map<?, ?>) events("tap").get(0).get("detail");
        assertEquals(31.2, ((Number) mapTap.get("latitude")).doubleValue(), 1e-6);
    }

    @Test
    public void changedPropsUpdateKeptMarkersAddNewOnesAndRemoveTheRest() throws Exception {
        MapView mapView = createMap("[" + marker(1, 30.25, 120.15, null) + "," + marker(2, 30.26, 120.16, null) + "]");
        assertEquals(2, mapView.getMap().getMapScreenMarkers().size());
        // the new marker's icon is a file of the mini-app's package
        File packages = Files.createTempDirectory("pkg").toFile();
        System.setProperty("miniapp.pkg.dir", packages.getPath());
        File pin = new File(packages, "map_app/assets/pin.png");
        pin.getParentFile().mkdirs();
        Files.write(pin.toPath(), Base64.decode(icon().substring(icon().indexOf(',') + 1), Base64.NO_WRAP));
        Map<String, Object> props = new HashMap<>();
        props.put("markers", JSON.parseArray("[" + marker(2, 30.3, 120.2, "{\"content\":\"moved\"}") + ","
                + marker(3, 30.4, 120.3, null, "/assets/pin.png") + "]"));
        nativeView().change(props);
        idle();
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(2, markers.size());
        assertEquals(30.3, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("moved", markers.get(0).getTitle());
        assertEquals(30.4, markers.get(1).getPosition().latitude, 1e-9);
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals(Math.round(20 * density), markers.get(1).getIcon().getBitmap().getWidth());
        System.clearProperty("miniapp.pkg.dir");

        Map<String, String> remove = new HashMap<>();
        remove.put("markerIds", "[3]");
        call(nativeView(), "removeMarkers", remove);
        assertEquals(1, mapView.getMap().getMapScreenMarkers().size());
    }

    @Test
    public void aMarkerWithoutAnIconGetsTheBlankOne() {
        MapView mapView = createMap("[{\"id\":4,\"latitude\":30.25,\"longitude\":120.15}]");
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertEquals(1, markers.get(0).getIcon().getBitmap().getWidth());
    }

    @Test
    public void callsNeedACreatedMapAndKnownApisAndMoveAlongNeedsAMarker() {
        DiffLayerMapView detached = new DiffLayerMapView(miniApp.getPluginUniContext());
        ThingPluginResult<?> noMap = (ThingPluginResult<?>) call(detached, "getCenterLocation", Collections.emptyMap())[1];
        assertEquals(String.valueOf(TUNIPluginError.INTERNAL_ERROR.getErrorCode()), noMap.errorCode);

        createMap("[]");
        BaseDiffLayerView view = nativeView();
        ThingPluginResult<?> unknown = (ThingPluginResult<?>) call(view, "fly", Collections.emptyMap())[1];
        assertEquals("not implement this method : fly", unknown.errorMsg);
        ThingPluginResult<?> noId = (ThingPluginResult<?>) call(view, "moveAlong", Collections.emptyMap())[1];
        assertEquals(String.valueOf(TUNIPluginError.LACK_OF_PARAM.getErrorCode()), noId.errorCode);
        Map<String, String> along = new HashMap<>();
        along.put("markerId", "9");
        along.put("path", "[{\"latitude\":30.3,\"longitude\":120.2}]");
        ThingPluginResult<?> noMarker = (ThingPluginResult<?>) call(view, "moveAlong", along)[1];
        assertEquals("Can't found marker which id = 9", noMarker.errorMsg);
        assertNull(call(view, "moveAlong", along)[0]);
    }
}

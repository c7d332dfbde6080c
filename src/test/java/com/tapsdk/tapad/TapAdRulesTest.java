package com.tapsdk.tapad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Sensor;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tapsdk.tapad.adloader.AdLoader;
import com.tapsdk.tapad.config.ConfigParser;
import com.tapsdk.tapad.internal.AdType;
import com.tapsdk.tapad.internal.animation.MotionCallback;
import com.tapsdk.tapad.internal.animation.sensor.AccelerometerListener;
import com.tapsdk.tapad.internal.crypto.Base64Codec;
import com.tapsdk.tapad.internal.exposure.ImpressionHelper;
import com.tapsdk.tapad.internal.metrics.stream.ByteCountCallback;
import com.tapsdk.tapad.internal.metrics.stream.CountingInputStream;
import com.tapsdk.tapad.internal.network.exception.HttpResponseException;
import com.tapsdk.tapad.internal.network.json.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TapAdRulesTest extends TapAdTestBase {

    @Test
    public void cacheKeysAndStoredIds_followTheWrittenFormat() {
        AdLoader loader = new AdLoader(app);
        assertEquals("10017bannermaterial", loader.buildMaterialKey(1001, 7, AdType.Banner));
        assertEquals("10017rewardmap", loader.buildMapKey(1001, 7, AdType.RewardedAd));
        assertEquals("10017splashmap", loader.buildMapKey(1001, 7, AdType.NativeFeedAd));
        AdRequest request = new AdRequest.Builder().withSpaceId(7).build();
        loader.storeAdIds(Arrays.asList("a1", "b2", "a1"), request, config, AdType.Banner);
        assertEquals(2, loader.loadStoredAdIds(request, config, AdType.Banner).length);
        loader.removeStoredAdId("a1", request, config, AdType.Banner);
        assertArrayEquals(new String[]{"b2"}, loader.loadStoredAdIds(request, config, AdType.Banner));
        loader.removeStoredAdId("b2", request, config, AdType.Banner);
        assertEquals(0, loader.loadStoredAdIds(request, config, AdType.Banner).length);
    }

    @Test
    public void configData_personalisationAndOaidStrictMode() {
        TapAdConfig c = new TapAdConfig.Builder().withData("[{\"name\":\"personal_ads_type\",\"value\":\"0\"},"
                + "{\"name\":\"enable_oaid_strict_mode\",\"value\":\"1\"}]").build();
        assertEquals(0, ConfigParser.parseCustomRecommend(c));
        assertTrue(ConfigParser.parseOaidStrictMode(c));
        assertEquals(1, ConfigParser.parseCustomRecommend(new TapAdConfig.Builder().withData("not json").build()));
    }

    @Test
    public void httpErrors_areParsedIntoCodeAndMessage() {
        Pair<Integer, String> parsed = UrlUtils.parseResponse(new HttpResponseException(500, "{\"data\":{\"code\":0,\"msg\":\"down\"}}"));
        assertEquals(Integer.valueOf(500), parsed.first);
        assertEquals("down", parsed.second);
        assertEquals("plain", UrlUtils.parseResponse(new HttpResponseException(404, "plain")).second);
    }

    @Test
    public void codecAndCounting_roundTripAndSkipEndOfStream() throws Exception {
        byte[] data = "tapad codec check".getBytes();
        assertArrayEquals(data, Base64Codec.getInstance().decode(Base64Codec.getInstance().encode(data)));
        final AtomicInteger counted = new AtomicInteger();
        CountingInputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[10]), new ByteCountCallback() {
            public void addBytes(int bytes) { counted.addAndGet(bytes); }
            public void reportProgress() { }
        });
        byte[] buffer = new byte[4];
        while (in.read(buffer) != -1) {
        }
        assertEquals(10, counted.get());
    }

    @Test
    public void accelerometer_reportsShakeAboveThreshold() throws Exception {
        AccelerometerListener listener = new AccelerometerListener();
        final AtomicInteger motion = new AtomicInteger();
        listener.setCallback(new MotionCallback() {
            public void onMotion(int motionType) { motion.set(motionType); }
        });
        listener.configure(true, true, true, 30, 30, 30);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, 0}).build());
        Thread.sleep(80);
        listener.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{0, 0, 1}).build());
        assertEquals(9, motion.get());
    }

    @Test
    public void recyclerImpressions_reportAttachedItems() throws Exception {
        Activity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        final AtomicInteger seen = new AtomicInteger(-1);
        new ImpressionHelper<Integer>().setExtractor(new ImpressionHelper.Extractor<Integer>() {
            public Integer extract(int position, View view) { return position; }
        }).setCallback(new ImpressionHelper.Callback() {
            public void onImpression(int position, View view) { seen.compareAndSet(-1, position); }
        }).bind(list);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            public int getItemCount() {
                return 3;
            }
        });
        activity.setContentView(list);
        waitUntil(() -> seen.get() == 0);
    }

    @Test
    public void throughput_keepsFractionalSpeeds() {
        com.tapsdk.tapad.internal.metrics.util.ThroughputTracker tracker = new com.tapsdk.tapad.internal.metrics.util.ThroughputTracker();
        com.tapsdk.tapad.internal.metrics.model.RequestMetrics metrics = new com.tapsdk.tapad.internal.metrics.model.RequestMetrics(1);
        metrics.responseSize = 100;
        metrics.startTime = 0;
        metrics.endTime = 300;
        tracker.addMetrics(metrics);
        assertEquals(100.0 / 300, tracker.peakSpeed, 1e-9);
        assertEquals(100.0 / 300, tracker.averageSpeed, 1e-9);
    }
}

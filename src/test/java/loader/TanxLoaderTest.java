package loader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.TanxRequestLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adtask.AdTaskRunnable;
import adtask.AdThreadPool;

/** Tanx loader and threads: load results posted to the main handler; the ad pool reports a failing task. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxLoaderTest {
    @Test
    public void loadedAdsArePostedToTheLoadersHandler() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        new AdLoader(new TanxRequestLoader()).load(new TanxAdSlot.Builder().pid("feed-1").build(), new ITanxAdLoader.OnAdLoadListener<ITanxAd>() {
            @Override public void onLoaded(List<ITanxAd> ads) { calls.add("loaded:" + ads.size() + ":" + ads.get(0).getBidInfo().getBidPrice()); }

            @Override public void onTimeOut() { calls.add("timeout"); }

            @Override public void onError(TanxError error) { calls.add("error"); }
        }, 1000);
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[loaded:1:600]", calls.toString());
    }

    @Test
    public void failingTaskOnTheAdPoolReachesItsErrorListener() throws Exception {
        CountDownLatch failed = new CountDownLatch(1);
        String[] message = new String[1];
        AdThreadPool.post(new AdTaskRunnable(() -> {
            throw new IllegalStateException("bad splash file");
        }, msg -> {
            message[0] = msg;
            failed.countDown();
        }));
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals("bad splash file", message[0]);
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("AdThread-")));
    }
}

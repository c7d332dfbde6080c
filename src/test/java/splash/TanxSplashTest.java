package splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.TanxVideoView;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.IRenderCallback;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.TanxSplashAdView;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.shake.ShakeView;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TemplateConf;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.TanxRequestLoader;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import valtelor.VideoViewPool;
import velronia.CountDownFinishListener;
import velronia.DefaultSplashTemplate;
import velronia.ShakeSplashTemplate;

/** Tanx splash rendering: the template a bid asks for, the finish rule, shake clicks, request results and the video-view pool. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TanxSplashTest {
    private final List<String> calls = new ArrayList<>();

    private static ITanxAd ad(BidInfo bidInfo) {
        return new ITanxAd() {
            @Override public BidInfo getBidInfo() { return bidInfo; }

            @Override public String getRequestId() { return "r1"; }
        };
    }

    private final IRenderCallback callback = new IRenderCallback() {
        @Override public void onAdFinished(boolean fromCache, BidInfo bidInfo, long showMillis) { calls.add("finished:" + fromCache); }

        @Override public void onAdShowError(int code) { calls.add("error:" + code); }
    };

    @Test
    public void imageRendererShowsTheDefaultTemplateAndFinishesOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BidInfo bid = new BidInfo(100);
        TemplateConf conf = new TemplateConf();
        conf.setActionText("Open the shop");
        bid.setTemplateConf(conf);
        TanxSplashAdView view = new TanxSplashAdView(activity);
        SplashAdImageRenderer renderer = new SplashAdImageRenderer(callback, activity, view, ad(bid), false);

        assertTrue(renderer.template instanceof DefaultSplashTemplate);
        assertFalse(renderer.template instanceof ShakeSplashTemplate);
        assertEquals("Open the shop", ((TextView) view.findViewById(R.id.splash_ad_txt_title)).getText().toString());
        assertEquals(View.INVISIBLE, renderer.imageView.getVisibility());

        CountDownFinishListener countDown = new CountDownFinishListener(renderer.template);
        countDown.onFinish();
        // The content is not shown yet: nothing ends.
        assertTrue(calls.isEmpty());
        renderer.contentShowComplete = true;
        countDown.onFinish();
        countDown.onFinish();
        assertEquals(1, calls.size());
        assertEquals("finished:false", calls.get(0));

        renderer.dispose(7, "no image");
        assertEquals("error:7", calls.get(1));
    }

    @Test
    public void shakeAdUsesTheShakeTemplateAndAShakeIsAClick() {
        TanxConfig config = new TanxConfig();
        config.setEnableSensor(true);
        TanxCoreSdk.init(RuntimeEnvironment.getApplication(), config);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BidInfo bid = new BidInfo(100);
        bid.setInteractType2Shake(true);
        TanxSplashAdView view = new TanxSplashAdView(activity);
        SplashAdImageRenderer renderer = new SplashAdImageRenderer(callback, activity, view, ad(bid), true);
        renderer.interactionListener = () -> calls.add("clicked");

        ShakeSplashTemplate template = (ShakeSplashTemplate) renderer.template;
        assertTrue(template.getInteractionView() instanceof ShakeView);
        assertSame(template.shakeContainer, template.shakeView.getParent());
        ((ShakeView) template.getInteractionView()).shake();
        template.clickMessageContainer.performClick();
        assertEquals(2, calls.stream().filter("clicked"::equals).count());
        TanxCoreSdk.init(RuntimeEnvironment.getApplication(), new TanxConfig());
    }

    @Test
    public void splashRequestResultsReachTheListenerOnTheMainThread() throws Exception {
        SplashAdPresenter presenter = new SplashAdPresenter(new TanxRequestLoader());
        ITanxAdLoader.OnAdLoadListener<ITanxAd> listener = new ITanxAdLoader.OnAdLoadListener<ITanxAd>() {
            @Override public void onLoaded(List<ITanxAd> ads) { calls.add("loaded:" + ads.get(0).getRequestId() + ":" + (Looper.myLooper() == Looper.getMainLooper())); }

            @Override public void onTimeOut() { calls.add("timeout"); }

            @Override public void onError(TanxError error) { calls.add("error:" + error.getCode()); }
        };
        presenter.request(new TanxAdSlot.Builder().pid("splash-9").build(), false, listener, 3000);
        presenter.request(new TanxAdSlot.Builder().pid("").build(), true, listener, 3000);
        for (int i = 0; i < 250 && calls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.contains("loaded:req-splash-9:true"));
        assertTrue(calls.contains("error:1002"));
    }

    @Test
    public void videoViewPoolReusesOnlyDetachedViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoViewPool pool = new VideoViewPool();
        assertNull(pool.obtainVideoView(null, activity));
        TanxVideoView first = pool.obtainVideoView(() -> { }, activity);
        FrameLayout parent = new FrameLayout(activity);
        parent.addView(first);
        TanxVideoView second = pool.obtainVideoView(() -> { }, activity);
        assertNotSame(first, second);
        parent.removeView(first);
        assertSame(first, pool.obtainVideoView(() -> { }, activity));
    }
}

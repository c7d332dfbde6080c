/*
 * Extends the default splash template with a shake interaction. After the default views are set
 * up, it shows the interaction root and container, builds a shake view from the bid's template
 * config, loads it, and docks it at the bottom of the container at 280dp high. It reports two
 * tracking events, one of them carrying the time spent adding the view. getInteractionView returns
 * the shake view to callers.
 */
package velronia;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.shake.ShakeBean;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.shake.ShakeView;
import com.alimm.tanx.core.ad.bean.BidDto;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ut.impl.TanxBaseUt;
import com.alimm.tanx.core.utils.DimenUtil;
import com.alimm.tanx.core.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class ShakeSplashTemplate extends DefaultSplashTemplate {
    public ViewGroup shakeContainer;
    public long shakeStartTime; // 开始摇一摇的时间
    public LinearLayout shakeRoot;

    public ShakeSplashTemplate(splash.BaseAdRenderer controller, Context context, ViewGroup container, ITanxAd ad) {
        super(controller, context, container, ad);
    }

    @Override
    public final void initView() {
        super.initView();
        shakeRoot = container.findViewById(R.id.splash_ad_interaction_root);
        shakeContainer = container.findViewById(R.id.splash_ad_interaction_container);
        shakeRoot.setVisibility(View.VISIBLE);
        shakeContainer.setVisibility(View.VISIBLE);
        ViewGroup containerView = shakeContainer;
        // The start time comes from the monotonic clock, so wall-clock changes do not affect the
        // reported duration.
        this.shakeStartTime = SystemClock.elapsedRealtime();
        LogUtils.d("ShakeInteractionTemplate", "showNativeShakeView");
        BidDto bidDto = bidInfo;
        ShakeBean shakeBean = null; //摇一摇数据包装类
        // With no bid or no template config, the shake view is built with a null bean.
        if (bidDto != null && bidDto.getTemplateConf() != null) {
            shakeBean = new ShakeBean().build(bidInfo.getTemplateConf());
        }

        // An existing shake view is reused if one is already set.
        if (null == shakeView){
            shakeView = new ShakeView(context, shakeBean);
        }

        containerView.setVisibility(View.VISIBLE);
        Map<String, Object> params = new HashMap<>();
        // Duration in milliseconds since shakeStartTime, sent as a string.
        params.put("add_interaction_view_time", String.valueOf(SystemClock.elapsedRealtime() - this.shakeStartTime));
        TanxBaseUt.shake("add_interaction_view_time", null, params);

        // Clicks and the touch listener are turned off on the shake view before it is loaded.
        shakeView.setClickable(false);
        shakeView.setOnTouchListener(null);
        shakeView.load(new ShakeLoadCallback(this), true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(context, 280.0F));
        layoutParams.gravity = Gravity.BOTTOM;
        containerView.addView(shakeView, layoutParams);

        BidInfo bidInfo = this.bidInfo;
        new HashMap<>();
        TanxBaseUt.shake("add_interaction_view", bidInfo, null);
    }

    @Override
    public final int getStubViewId() {
        return R.id.xadsdk_splash_ad_stub_interaction;
    }

    public ShakeView shakeView;

    @Override
    public final View getInteractionView() {
        return shakeView;
    }
}

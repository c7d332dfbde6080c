/*
 * Image splash renderer that, after the base setup, looks up the image view and the web container
 * inside the root view and hides the image view.
 */
package splash;

import android.app.Activity;
import android.widget.LinearLayout;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.IRenderCallback;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.TanxSplashAdView;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.component.AdAnimatableImageView;
import com.alimm.tanx.core.utils.LogUtils;

public final class SplashAdImageRenderer extends BaseAdRenderer {
    public LinearLayout webRoot;
    public AdAnimatableImageView imageView = null;
    public volatile boolean isImageLoaded = false;

    public SplashAdImageRenderer(IRenderCallback iRenderCallback, Activity activity, TanxSplashAdView tanxSplashAdView, ITanxAd iTanxAd, boolean fromCache) {
        super(iRenderCallback, activity, tanxSplashAdView, iTanxAd, fromCache);
        // The root view is null when the base constructor returned early for a missing ad or bid
        // info, or when none was passed; in that case no views are looked up.
        if (this.rootView == null) {
            LogUtils.e("SplashAdImageRenderer", "mAdRootView为空终止逻辑");
            return;
        }
        this.imageView = (AdAnimatableImageView) this.rootView.findViewById(R.id.xadsdk_splash_ad_image_view);
        this.webRoot = (LinearLayout) this.rootView.findViewById(R.id.ll_web_root);
        // 4 is View.INVISIBLE, so the image keeps its layout space while hidden.
        this.imageView.setVisibility(4);
    }
}

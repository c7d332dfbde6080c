/*
 * Builds the standard splash ad layout on top of the base template. It finds the click-message and
 * skip containers inside the container, sets the click-message title from the bid's template
 * config, and loads the advertiser logo through the shared image loader. The base constructor
 * inflates the stub chosen by getStubViewId before calling initView, so these views can be found
 * here.
 */
package velronia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashInteractionListener;
import com.alimm.tanx.core.image.ImageManager;
import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.core.image.util.ScaleMode;
import com.alimm.tanx.core.utils.LogUtils;

public class DefaultSplashTemplate extends SplashTemplate {
    public DefaultSplashTemplate(splash.BaseAdRenderer controller, Context context, ViewGroup container, ITanxAd ad) {
        super(controller, context, container, ad);
    }

    @Override
    public void initView() {
        // Each view is looked up only while its field is still null, so values already set are
        // kept.
        if (clickMessageContainer == null && container != null) {
            clickMessageContainer = container.findViewById(R.id.splash_ad_click_message_container);
        }
        if (skipContainer == null && container != null) {
            skipContainer = container.findViewById(R.id.splash_ad_count_and_skip_container);
        }
        LogUtils.d("BaseTemplate",
                "initView mTemplateViewStub.getVisibility" + viewStub.getVisibility());
        View exclusiveClickMessageContainer = container.findViewById(R.id.splash_ad_click_message_container_ex);
        container.findViewById(R.id.splash_ad_count_and_skip_container_ex);
        if (bidInfo != null) {
            ((TextView) clickMessageContainer.findViewById(R.id.splash_ad_txt_title)).setText((bidInfo.getTemplateConf() == null || TextUtils.isEmpty(bidInfo.getTemplateConf().getActionText())) ? "点击跳转详情页或第三方应用" : bidInfo.getTemplateConf().getActionText());
            exclusiveClickMessageContainer.setVisibility(View.VISIBLE);
            // The layout listener removes itself on the first layout pass, so it runs once.
            clickMessageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        }
        ImageView logoImageView = container.findViewById(R.id.iv_ad_logo);
        // The logo is loaded only when the view exists, a bid is present, its logo URL is
        // non-empty and an image loader is registered; otherwise the view is left as it is.
        if (logoImageView != null && bidInfo != null && !TextUtils.isEmpty(bidInfo.getAdvLogo())) {
            if (ImageManager.getLoader() != null) {
                ImageConfig config = ImageManager.with(context)
                        .url(bidInfo.getAdvLogo())
                        .scaleMode(ScaleMode.CENTER_CROP).build();
                ImageManager.getLoader()
                        .load(config, new LogoLoadCallback(logoImageView, config));
            }
        }
    }

    @Override
    public int getStubViewId() {
        return R.id.xadsdk_splash_ad_stub_default;
    }

    public ITanxSplashInteractionListener interactionListener;

    public View getInteractionView() {
        return null;
    }
}

package velronia;

import com.alimm.tanx.core.ad.ad.template.rendering.splash.shake.ShakeView;
import com.alimm.tanx.core.ut.impl.TanxBaseUt;

/**
 * A shake counts as a click on the splash ad.
 */
public final class ShakeLoadCallback implements ShakeView.ShakeListener {
    public final ShakeSplashTemplate template;

    public ShakeLoadCallback(ShakeSplashTemplate template) {
        this.template = template;
    }

    @Override
    public final void onLoaded() {
        TanxBaseUt.shake("shake_view_loaded", template.bidInfo, null);
    }

    @Override
    public final void onShake() {
        template.onAdClicked();
    }
}

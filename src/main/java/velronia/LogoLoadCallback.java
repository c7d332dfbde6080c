package velronia;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.core.utils.LogUtils;

/**
 * Shows the advertiser logo once the image loader has it.
 */
public final class LogoLoadCallback implements ImageConfig.ImageLoadCallback {
    public final ImageView logoView;
    public final ImageConfig config;

    public LogoLoadCallback(ImageView logoView, ImageConfig config) {
        this.logoView = logoView;
        this.config = config;
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
        logoView.setImageBitmap(bitmap);
        logoView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(String message) {
        LogUtils.d("BaseTemplate", "logo load failed: " + config.url + " " + message);
    }
}

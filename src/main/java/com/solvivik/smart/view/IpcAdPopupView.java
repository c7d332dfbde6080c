/*
 * A centred popup that shows an image from a URL with a close area. onCreate binds both views to
 * one click handler and loads the image through the shared ImageLoader. onClick branches on the
 * view id: the close area only dismisses, and the image first opens a mini app, then dismisses.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.cyrifen.smart.miniappclient.ThingMiniAppClient;
import com.solvivik.smart.impl.ImageLoader;
import com.solvivik.tuya.R;

public class IpcAdPopupView extends CenterPopupView implements View.OnClickListener {

    public String imageUrl;

    public IpcAdPopupView(@NonNull Context context, String imageUrl) {
        super(context);
        // imageUrl is set before addInnerContent is called, and onCreate later reads it to load
        // the image.
        this.imageUrl = imageUrl;// 我要展示的图片资源
        addInnerContent();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout._xpopup_ipc_ad;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView imageView = findViewById(R.id.ivImage);
        View viewClose = findViewById(R.id.viewClose);
        viewClose.setOnClickListener(this);
        imageView.setOnClickListener(this);
        // ImageLoader.getInstance() loads imageUrl into ivImage.
        ImageLoader.getInstance().bindImageUrl(imageUrl, imageView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.viewClose){
            // Both taps end in dismiss(). The image tap first opens the mini app by URL, passing
            // null as the third argument.
            dismiss();
        }else if(id == R.id.ivImage){
            ThingMiniAppClient.routeClient().openMiniAppByUrl(getContext(), "tuyaSmart://miniApp?uniqueCode=YOUR_MINI_APP_UNIQUE_CODE&categoryCode=security_cloud_service", null);
            dismiss();
        }
    }

}

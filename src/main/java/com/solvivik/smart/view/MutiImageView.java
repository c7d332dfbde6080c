/*
 * Fills a horizontal row with one network image view per URL. Each view shares the width equally
 * through weight 1 and gets a height derived from the screen width.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;
import com.solvivik.smart.utils.SelfRenderViewUtil;

import java.util.List;

public class MutiImageView extends LinearLayout {
    public int imagePadding;
    public MutiImageView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        imagePadding = SelfRenderViewUtil.dip2px(context, 5.0f);
    }

    public void setImageList(List<String> imageList , int image_width , int image_height) {
        removeAllViews();
        int count = imageList.size();
        for(String imgUrl : imageList) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            ATNativeImageView imageView = new ATNativeImageView(getContext());
            imageView.setImage(imgUrl);
            imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            // The default height assumes a 1024:600 image split across count columns: a screen of
            // 1080 with 3 images gives 1080 * 600 / 3 / 1024 = 210 px.
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 600 / count / 1024);
            if (image_width > 0 && image_height > 0) {
                // When both sizes are given, their ratio is used instead; for example, 1200 by 627
                // over 3 images gives 188 px. An empty list never reaches these divisions.
                layoutParams.height = screenWidth * image_height / count / image_width;
            }
            layoutParams.weight = 1.0F;
            addView(imageView, layoutParams);
        }


    }
}

package com.solvivik.smart.utils;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.solvivik.tuya.databinding.LayoutNativeSelfBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the self-rendered native ad layout (layout_native_self) from the ad's material and tells
 * the ad SDK which views are clickable and which one closes the ad.
 */
public class SelfRenderViewUtil {

    public static void bindSelfRenderView(Context context, ATNativeMaterial material, View renderView, ATNativePrepareInfo prepareInfo) {
        LayoutNativeSelfBinding binding = LayoutNativeSelfBinding.bind(renderView);
        binding.titleText.setText(material.getTitle());
        binding.descText.setText(material.getDescriptionText());
        binding.installButton.setText(material.getCallToActionText());
        binding.fromText.setText(material.getAdFrom());
        binding.logoImage.setImage(material.getIconImageUrl());

        List<View> clickViews = new ArrayList<>();
        clickViews.add(binding.titleText);
        clickViews.add(binding.descText);
        clickViews.add(binding.installButton);
        prepareInfo.setParentView(renderView);
        prepareInfo.setTitleView(binding.titleText);
        prepareInfo.setDescView(binding.descText);
        prepareInfo.setCtaView(binding.installButton);
        prepareInfo.setCloseView(binding.closeButton);
        prepareInfo.setClickViewList(clickViews);
    }

    /** dp to whole pixels for the context's screen, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Native ad template whose layout step hands the ad unit to the inherited multi-image builder,
 * passing a count of 5.
 */
package com.milavex.sdk.base.natives.template;

import android.content.Context;
import android.os.Bundle;

import com.milavex.sdk.base.models.MilavexAdUnit;

public class NativeAdTemplate extends NativeTemplateBase {

    public NativeAdTemplate(Context context) {
        super(context);
    }

    @Override
    public void layoutTemplate(Bundle bundle, MilavexAdUnit adUnit) {
        addMultiImage(adUnit, 5);
    }

}

// Stand-in for Fresco (com.facebook.drawee): the drawable layers of an image view; keeps the scale type
package com.facebook.drawee.generic;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }
}

// Stand-in for Fresco (com.facebook.drawee): the drawable layers of an image view; keeps the scale type
package com.facebook.drawee.generic;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy {
    private ScalingUtils.ScaleType actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP;

    private RoundingParams roundingParams;

    public void setRoundingParams(RoundingParams roundingParams) {
        this.roundingParams = roundingParams;
    }

    public RoundingParams getRoundingParams() {
        return roundingParams;
    }

    public void setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
        actualImageScaleType = scaleType;
    }

    public ScalingUtils.ScaleType getActualImageScaleType() {
        return actualImageScaleType;
    }

    private android.graphics.drawable.Drawable placeholderImage;
    private android.graphics.drawable.Drawable failureImage;
    private int failureImageRes;

    private int placeholderImageRes;

    /** The placeholder by resource id. */
    public void setPlaceholderImage(int resourceId) {
        placeholderImageRes = resourceId;
    }

    public int getPlaceholderImageRes() {
        return placeholderImageRes;
    }

    public void setPlaceholderImage(android.graphics.drawable.Drawable drawable) {
        placeholderImage = drawable;
    }

    public void setFailureImage(android.graphics.drawable.Drawable drawable) {
        failureImage = drawable;
    }

    public void setFailureImage(int resourceId, ScalingUtils.ScaleType scaleType) {
        failureImageRes = resourceId;
    }

    public android.graphics.drawable.Drawable getPlaceholderImage() {
        return placeholderImage;
    }

    public android.graphics.drawable.Drawable getFailureImage() {
        return failureImage;
    }
}

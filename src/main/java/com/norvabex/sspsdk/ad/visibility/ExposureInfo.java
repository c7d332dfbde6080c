/*
 * Holds the inputs and outputs of one exposure check. The builder sets the target view, minimum
 * side length in pixels, minimum visible-area percentage and poll interval.
 * VisibilityUtils.checkVisibility fills in width, height, timestamp and view tag only when the
 * view passes. The -1 defaults mean that no exposure has been recorded yet.
 */
package com.norvabex.sspsdk.ad.visibility;

import android.view.View;

import androidx.annotation.RestrictTo;

/**
 * 曝光检查对象.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExposureInfo {

    public View view;                                                     // 目标View.
    public int minAreaPercent;                                            // 最小重叠面积百分比.
    public int minSize;                                                   // 最小检查元素宽高.
    public int visibleWidth = -1;                                         // 被曝光元素渲染宽度.
    public int visibleHeight = -1;                                        // 被曝光元素渲染高度.
    public long timestamp = -1L;                                          // 被曝光时间戳.
    public String viewTag;                                                // 被曝光元素视图的标识.
    public long exposureDuration = 1000L;                                        // 曝光检测的间隔.

    public String getViewTag() {
        return viewTag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Gives "-1_-1" before an exposure and, for example, "320_50" after a 320 by 50 view passes.
     */
    public String getSizeString() {
        return visibleWidth + "_" + visibleHeight;
    }

    public static final class ExposureInfoBuilder {

        public View view;
        public int minAreaPercent = 50;
        public int minSize = 100;
        public int minSizeAlt = 100;
        public long duration = 1000L;

        public ExposureInfoBuilder withView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Copies view, minSize, minAreaPercent and duration; unless those public fields are
         * changed first, the check uses 50 percent, 100 pixels and 1000 ms.
         */
        public ExposureInfo build() {
            ExposureInfo exposureInfo = new ExposureInfo();
            exposureInfo.view = view;
            exposureInfo.minSize = minSize;
            exposureInfo.minAreaPercent = minAreaPercent;
            exposureInfo.exposureDuration = duration;
            return exposureInfo;
        }
    }
}

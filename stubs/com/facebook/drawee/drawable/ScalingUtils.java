// Stand-in for Fresco (com.facebook.drawee): how an image is scaled into its view
package com.facebook.drawee.drawable;

public class ScalingUtils {
    public interface ScaleType {
        ScaleType FIT_CENTER = new Named("fit_center");
        ScaleType CENTER_CROP = new Named("center_crop");
        ScaleType FIT_XY = new Named("fit_xy");
        ScaleType CENTER_INSIDE = new Named("center_inside");
    }

    private static final class Named implements ScaleType {
        private final String name;

        Named(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

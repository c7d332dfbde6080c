// Stand-in for Fresco (com.facebook.drawee): how an image is scaled into its view
package com.facebook.drawee.drawable;

public class ScalingUtils {
    public interface ScaleType {
        ScaleType FIT_CENTER = new Named("fit_center");
        ScaleType CENTER_CROP = new Named("center_crop");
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

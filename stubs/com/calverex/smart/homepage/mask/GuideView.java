// Stand-in for the host's home page guide-mask API (com.calverex.smart.homepage.mask): one highlighted anchor
// of the guide mask and the view explaining it
package com.calverex.smart.homepage.mask;

import android.app.Activity;
import android.view.View;

public class GuideView {
    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private View customInteractionView;
        private View positiveView;
        private boolean insideCircleHighlight;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder setCustomInteractionView(View view) {
            customInteractionView = view;
            return this;
        }

        public Builder setPositiveView(View view) {
            positiveView = view;
            return this;
        }

        public Builder setInsideCircleHighlight(boolean inside) {
            insideCircleHighlight = inside;
            return this;
        }

        public Activity getActivity() {
            return activity;
        }

        public View getAnchor() {
            return anchor;
        }

        public View getCustomInteractionView() {
            return customInteractionView;
        }

        public View getPositiveView() {
            return positiveView;
        }

        public boolean isInsideCircleHighlight() {
            return insideCircleHighlight;
        }

        public static class DefaultConfig {
            public static Builder with(Activity activity, View anchor) {
                return new Builder(activity, anchor);
            }
        }
    }
}

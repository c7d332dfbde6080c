package com.calverex.smart.ipc.camera.panel.ui;

public final class R {

    public static final class styleable {

        private styleable() {}

      public static final int[] AnimatedVectorDrawable = {0x01010199};
      public static final int AnimatedVectorDrawable_android_drawable = 0;
      public static final int[] AnimatedVectorDrawableTarget = {0x01010003, 0x010101cd};
      public static final int AnimatedVectorDrawableTarget_android_name = 0;
      public static final int AnimatedVectorDrawableTarget_android_animation = 1;

        public static final int Animator_android_interpolator = 0;
        public static final int Animator_android_duration = 1;
        public static final int Animator_android_startOffset = 2;
        public static final int Animator_android_repeatCount = 3;
        public static final int Animator_android_repeatMode = 4;
        public static final int[] MorphButton = {
            0x0101011d, 0x7f040a4f, 0x7f040a50, 0x7f040a51, 0x7f040a52, 0x7f040a55, 0x7f040a56, 0x7f040a58
        };
        public static final int Animator_android_valueFrom = 5;
        public static final int Animator_android_valueTo = 6;
        public static final int[] Animator = {
                0x01010141, 0x01010198, 0x010101be, 0x010101bf,
                0x010101c0, 0x010102de, 0x010102df, 0x7f040a66
        };
        public static final int MarqueeText_scroll_first_delay = 0;
        public static final int MarqueeText_scroll_interval = 1;
        public static final int MarqueeText_scroll_mode = 2;
        public static final int[] MarqueeText = {
            0x7f0407d7, 0x7f0407d8, 0x7f0407d9
        };
        public static final int Animator_vc_valueType = 7;

        public static final int[] VectorDrawable = {
            0x01010003, 0x01010155, 0x01010159, 0x0101031f,
        0x7f040a4e, 0x7f040a5f, 0x7f040a60, 0x7f040a67, 0x7f040a68
        };
        public static final int MorphButton_android_scaleType = 0;
        public static final int MorphButton_vc_autoStartAnimation = 1;
        public static final int MorphButton_vc_backgroundTint = 2;
        public static final int MorphButton_vc_backgroundTintMode = 3;
        public static final int MorphButton_vc_endDrawable = 4;
        public static final int MorphButton_vc_foregroundTint = 5;
        public static final int MorphButton_vc_foregroundTintMode = 6;
        public static final int MorphButton_vc_startDrawable = 7;
        public static final int[] PropertyAnimator = {
            0x010102e1, 0x7f040a57
        };
        public static final int PropertyAnimator_android_propertyName = 0;
        public static final int PropertyAnimator_vc_pathData = 1;
        public static final int Theme_discreteSeekBarStyle = 0;
        public static final int Theme_morphButtonStyle = 1;
        public static final int VectorDrawableClipPath_android_name = 0;
        public static final int VectorDrawableClipPath_vc_pathData = 1;
        public static final int VectorDrawableGroup_android_name = 0;
        public static final int VectorDrawableGroup_android_pivotX = 1;
        public static final int VectorDrawableGroup_android_pivotY = 2;
        public static final int VectorDrawableGroup_android_scaleX = 3;
        public static final int VectorDrawableGroup_android_scaleY = 4;
        public static final int VectorDrawableGroup_android_rotation = 5;
        public static final int VectorDrawableGroup_vc_translateX = 6;
        public static final int VectorDrawableGroup_vc_translateY = 7;
        public static final int VectorDrawablePath_android_name = 0;
        public static final int VectorDrawablePath_vc_fillAlpha = 1;
        public static final int VectorDrawablePath_vc_fillColor = 2;
        public static final int VectorDrawablePath_vc_pathData = 3;
        public static final int VectorDrawablePath_vc_strokeAlpha = 4;
        public static final int VectorDrawablePath_vc_strokeColor = 5;
        public static final int VectorDrawablePath_vc_strokeLineCap = 6;
        public static final int VectorDrawablePath_vc_strokeLineJoin = 7;
        public static final int VectorDrawablePath_vc_strokeMiterLimit = 8;
        public static final int VectorDrawablePath_vc_strokeWidth = 9;
        public static final int VectorDrawablePath_vc_trimPathEnd = 10;
        public static final int VectorDrawablePath_vc_trimPathOffset = 11;
        public static final int VectorDrawablePath_vc_trimPathStart = 12;
        public static final int VectorDrawable_android_name = 0;
        public static final int VectorDrawable_android_height = 1;
        public static final int VectorDrawable_android_width = 2;
        public static final int VectorDrawable_android_alpha = 3;
        public static final int VectorDrawable_vc_autoMirrored = 4;
        public static final int VectorDrawable_vc_tint = 5;
        public static final int VectorDrawable_vc_tintMode = 6;
        public static final int VectorDrawable_vc_viewportHeight = 7;
        public static final int VectorDrawable_vc_viewportWidth = 8;
        public static final int[] Theme = {
            0x7f04030e, 0x7f0405e8
        };
        public static final int[] VectorDrawablePath = {
            0x01010003, 0x7f040a53, 0x7f040a54, 0x7f040a57,
            0x7f040a59, 0x7f040a5a, 0x7f040a5b, 0x7f040a5c, 0x7f040a5d,
            0x7f040a5e, 0x7f040a63, 0x7f040a64, 0x7f040a65
        };

        public static final int[] VectorDrawableClipPath = {
            0x01010003, 0x7f040a57
        };
        public static final int[] VectorDrawableGroup = {
            0x01010003, 0x010101b5, 0x010101b6, 0x01010324,
            0x01010325, 0x01010326, 0x7f040a61, 0x7f040a62
        };
    }
}

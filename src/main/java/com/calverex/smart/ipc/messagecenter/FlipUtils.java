package com.calverex.smart.ipc.messagecenter;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.imagepipeline.okhttp3.DecryptImageRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCPTZ;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;

/**
 * Picture flip of a camera: read from its "basic_flip" data point, and applied when a picture of
 * it is shown.
 */
public class FlipUtils {
    public static CameraFlipMode getDeviceFlipType(String devId) {
        IThingIPCPTZ ptz = ThingIPCSdk.getPTZInstance(devId);
        if (ptz == null || !ptz.querySupportByDPCode("basic_flip")) {
            return CameraFlipMode.CLOSE;
        }
        Boolean flip = ptz.getCurrentValue("basic_flip", Boolean.class);
        return flip != null && flip ? CameraFlipMode.OPEN : CameraFlipMode.CLOSE;
    }

    /** Turned pictures (90/270) rotate at render time; others need no rotation. */
    public static com.facebook.imagepipeline.common.RotationOptions getRotateOptions(CameraFlipMode mode) {
        if (mode == CameraFlipMode.ROTATE90 || mode == CameraFlipMode.ROTATE270) {
            return com.facebook.imagepipeline.common.RotationOptions.autoRotateAtRenderTime();
        }
        return null;
    }

    public static void showImageWithFlip(DecryptImageView view, String uri, String key, CameraFlipMode flipType,
                                         CameraPostprocessor postprocessor, Drawable placeholder, Drawable failBack) {
        if (view == null) {
            return;
        }
        if (postprocessor != null) {
            postprocessor.setMirror(flipType);
        }
        view.setHierarchy(new GenericDraweeHierarchyBuilder(view.getResources())
                .setPlaceholderImage(placeholder)
                .setFailureImage(failBack)
                .build());
        Uri source = uri == null ? null : Uri.parse(uri);
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(source).setPostprocessor(postprocessor);
        ImageRequest request = source == null ? null : TextUtils.isEmpty(key) ? builder.build()
                : new DecryptImageRequest(builder, "AES", "AES/CBC/PKCS5Padding", key.getBytes());
        view.setController(Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(view.getController()).build());
    }
}

package com.calverex.smart.ipc.messagecenter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;

import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;

/**
 * Turns a camera picture the way the camera's image is flipped, so thumbnails match the live
 * view.
 */
public class CameraPostprocessor extends com.facebook.imagepipeline.request.BasePostprocessor {
    private int[] customRes;

    /** The device's own picture size (width, height), if it has one. */
    public void setCustomRes(int[] customRes) {
        this.customRes = customRes;
    }

    private CameraFlipMode mirror = CameraFlipMode.CLOSE;

    public void setMirror(CameraFlipMode mirror) {
        this.mirror = mirror == null ? CameraFlipMode.CLOSE : mirror;
    }

    public CameraFlipMode getMirror() {
        return mirror;
    }

    /** The picture flipped (mirror), or turned by 90/180/270 degrees; unchanged when CLOSE. */
    @Override
    public CloseableReference<Bitmap> process(Bitmap source, PlatformBitmapFactory bitmapFactory) {
        Matrix matrix = new Matrix();
        switch (mirror) {
            case OPEN:
                matrix.postRotate(180);
                break;
            case ROTATE90:
                matrix.postRotate(90);
                break;
            case ROTATE270:
                matrix.postRotate(270);
                break;
            default:
                return super.process(source, bitmapFactory);
        }
        return bitmapFactory.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
}

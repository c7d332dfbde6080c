package com.calverex.smart.ipc.camera.panel.ui.storage.imageloader;

import android.graphics.drawable.Drawable;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode;
import com.calverex.smart.ipc.messagecenter.CameraPostprocessor;

/**
 * Loads the thumbnail of an SD-card record piece into a view.
 */
public interface ImageLoader {
    void loadImage(LoadImageInfo loadImageInfo, DecryptImageView view, boolean justPlaceholder);

    void cancelLoad(DecryptImageView view);

    /**
     * What to load: the piece's start and end (seconds), whether the file is encrypted and its
     * key, the folder the thumbnail is kept in, and how to show it.
     */
    class LoadImageInfo {
        public final int nStartTime;
        public final int nStopTime;
        public final int encrypt;
        public final String key;
        public final String folder;
        public final CameraFlipMode flipType;
        public final CameraPostprocessor postprocessor;
        public final Drawable placeholder;
        public final Drawable failBack;

        public LoadImageInfo(int nStartTime, int nStopTime, int encrypt, String key, String folder, CameraFlipMode flipType,
                             CameraPostprocessor postprocessor, Drawable placeholder, Drawable failBack) {
            this.nStartTime = nStartTime;
            this.nStopTime = nStopTime;
            this.encrypt = encrypt;
            this.key = key;
            this.folder = folder;
            this.flipType = flipType;
            this.postprocessor = postprocessor;
            this.placeholder = placeholder;
            this.failBack = failBack;
        }
    }
}

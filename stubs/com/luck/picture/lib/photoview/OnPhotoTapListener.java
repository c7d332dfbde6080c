// Stand-in for PictureSelector (com.luck.picture.lib): the zoomable photo view's tap callback.
package com.luck.picture.lib.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}

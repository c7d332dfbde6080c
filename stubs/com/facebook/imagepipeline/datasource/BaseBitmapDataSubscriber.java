// Stand-in for Fresco (com.facebook.imagepipeline): subscriber that receives the decoded bitmap
package com.facebook.imagepipeline.datasource;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;

public abstract class BaseBitmapDataSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {
    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> result = dataSource.getResult();
        onNewResultImpl(result == null || result.get() == null ? null : result.get().getUnderlyingBitmap());
    }

    protected abstract void onNewResultImpl(Bitmap bitmap);
}

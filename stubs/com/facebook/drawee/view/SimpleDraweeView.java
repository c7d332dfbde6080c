// Stand-in for Fresco (com.facebook.drawee): image view that takes an image address; remote images are
// not fetched here, the address is kept
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        uri = uriString == null ? null : Uri.parse(uriString);
    }

    @Override
    public void setImageURI(Uri uri) {
        this.uri = uri;
    }

    public Uri getImageUri() {
        return uri;
    }
}

// Stand-in for the smart-home image library (com.calverex.drawee): a Fresco view that shows encrypted pictures given their
// key. Nothing is fetched offline; the address (and key) are kept.
package com.calverex.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class DecryptImageView extends SimpleDraweeView {
    private byte[] key;

    public DecryptImageView(Context context) {
        super(context);
    }

    public DecryptImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uri, byte[] key) {
        this.key = key;
        setImageURI(uri);
    }

    public byte[] getKey() {
        return key;
    }
}

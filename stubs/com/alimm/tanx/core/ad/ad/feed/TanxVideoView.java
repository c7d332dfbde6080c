// Stand-in for the Alimama Tanx ad SDK (com.alimm.tanx): in-memory, no network of its own; views are plain Android views.
package com.alimm.tanx.core.ad.ad.feed;

import android.content.Context;
import android.widget.FrameLayout;

public class TanxVideoView extends FrameLayout {
    public TanxVideoView(Context context) {
        super(context);
    }
}

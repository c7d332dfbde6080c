package com.iab.omid.library.mmadbridge.weakreference;

import android.view.View;

import java.lang.ref.WeakReference;

/** Holds a view weakly, so a session never keeps an ad view alive. */
public class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}

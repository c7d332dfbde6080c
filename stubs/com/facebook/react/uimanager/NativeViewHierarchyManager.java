// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

/** The native views of the JavaScript tree, by tag. */
public class NativeViewHierarchyManager {
    final SparseArray<View> views = new SparseArray<>();

    public View resolveView(int tag) {
        View view = views.get(tag);
        if (view == null) throw new IllegalArgumentException("no view with tag " + tag);
        return view;
    }
}

// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager<T extends View> extends BaseJavaModule {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    /** Creates a view for the JavaScript tree. */
    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }
}

// Stand-in for React Native (com.facebook.react): no JS engine here; the host (or a test) drives modules and views directly.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** Creates the views JavaScript asks for through their managers and runs UI blocks against them. */
public class UIManagerModule extends ReactContextBaseJavaModule {
    private final NativeViewHierarchyManager hierarchy = new NativeViewHierarchyManager();

    public UIManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public View createView(int tag, ViewManager<?> manager) {
        View view = manager.createView(new ThemedReactContext(getReactApplicationContext(), getReactApplicationContext()));
        view.setId(tag);
        hierarchy.views.put(tag, view);
        return view;
    }

    public void addUIBlock(UIBlock block) {
        block.execute(hierarchy);
    }
}

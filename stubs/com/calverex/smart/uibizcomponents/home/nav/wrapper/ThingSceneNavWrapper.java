// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): holds the smart tab's title component of
// the configured template (here always the plain one: the home name with a drop-down arrow)
package com.calverex.smart.uibizcomponents.home.nav.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav;
import com.calverex.smart.uibizcomponents.home.nav.bean.ThingSceneNavFeatureBean;

public class ThingSceneNavWrapper extends FrameLayout {
    private final SceneNavView delegate;

    public ThingSceneNavWrapper(Context context) {
        this(context, null);
    }

    public ThingSceneNavWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new SceneNavView(context);
    }

    public IThingSceneNav getDelegate() {
        return delegate;
    }

    /** Shows the given component view in this container. */
    public void setDelegateView(View view) {
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The plain title: the home name followed by a drop-down arrow. */
    public static class SceneNavView extends TextView implements IThingSceneNav {
        private final ThingSceneNavFeatureBean featureBean = new ThingSceneNavFeatureBean();

        public SceneNavView(Context context) {
            super(context);
            setTextSize(20f);
            setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        }

        @Override
        public ThingSceneNavFeatureBean obtainFeatureBean() {
            return featureBean;
        }

        @Override
        public void setHomeName(String name) {
            setText(name);
        }

        @Override
        public View obtainHomeNameView() {
            return this;
        }
    }
}

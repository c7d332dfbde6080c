// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): the smart tab's title (home name) component
package com.calverex.smart.uibizcomponents.home.nav.api;

import android.view.View;

import com.calverex.smart.uibizcomponents.home.nav.bean.ThingSceneNavFeatureBean;

public interface IThingSceneNav {
    /** The component's settings, or null when none are configured. */
    ThingSceneNavFeatureBean obtainFeatureBean();

    void setHomeName(String name);

    /** The view that shows the home name. */
    View obtainHomeNameView();
}

// Stand-in for the vendor UI kit (com.calverex.smart.uibizcomponents): the smart tab's strip of list tabs
// (automation, tap-to-run, ...) bound to a view pager
package com.calverex.smart.uibizcomponents.scenesTab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public interface IThingSceneScenesTab {
    /** One tab per page of the pager, titled with its page title; tapping a tab shows its page. */
    void setViewPager(ViewPager viewPager);

    /** The "more" icon at the end of the strip. */
    View obtainMoreIcon();
}

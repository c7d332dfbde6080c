// Stand-in for the vendor UI kit's toolbar icons (com.calverex.smart.uispecs): the platform's icons
package com.calverex.smart.uispecs.component.toolbar;

public enum ToolbarIcon {
    CLOSE(android.R.drawable.ic_menu_close_clear_cancel),
    BACK(android.R.drawable.ic_menu_revert);

    public final int resId;

    ToolbarIcon(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}

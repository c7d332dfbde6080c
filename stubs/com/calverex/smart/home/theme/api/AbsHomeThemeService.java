// Stand-in for the smart-home SDK's home theme service API (com.calverex.smart.home.theme): restyles a
// view for a named place of the home pages; without a registered service views keep their own style
package com.calverex.smart.home.theme.api;

import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeThemeService extends MicroService {
    public abstract void applyTheme(View view, String key);

    /** Restyles the view for the named place with the colour passed through the transformer. */
    public void applyTheme(View view, String key, IThemeTransformer transformer) {
        applyTheme(view, key);
    }

    /** Colours the system bars of the named page with the theme's colour passed through the transformer. */
    public void initSystemBarColor(String page, IThemeTransformer transformer) {
    }

    /** Colours the system bars of the named page. */
    public void initSystemBarColor(String page, int color) {
    }
}

// Stand-in for the smart-home SDK's home theme service API (com.calverex.smart.home.theme): adapts the theme's
// colour for one place before it is applied
package com.calverex.smart.home.theme.api;

public interface IThemeTransformer {
    int transform(int themeColor);
}

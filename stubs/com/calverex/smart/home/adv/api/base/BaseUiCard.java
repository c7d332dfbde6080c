// Stand-in for the home card SDK (com.calverex.smart.home.adv): a home card of a size in grid cells
package com.calverex.smart.home.adv.api.base;

import com.calverex.smart.home.adv.api.datasource.ICardDataSource;
import com.calverex.smart.home.adv.api.ui.ICardActionController;
import com.calverex.smart.home.adv.api.ui.ICardStyle;

public abstract class BaseUiCard {
    private final int width;
    private final int height;

    public BaseUiCard(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public abstract ICardStyle createCardStyleSource();

    public abstract BaseViewController createController(ICardActionController controller, boolean editMode);

    public abstract ICardDataSource createDataSource();
}

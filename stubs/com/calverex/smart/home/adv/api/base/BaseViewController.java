// Stand-in for the home card SDK (com.calverex.smart.home.adv): the view side of a home card
package com.calverex.smart.home.adv.api.base;

import android.view.View;

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff;
import com.calverex.smart.home.adv.api.ui.HomeCardData;
import com.calverex.smart.home.adv.api.ui.ICardActionController;

import java.util.List;

public abstract class BaseViewController {
    private final int width;
    private final int layoutId;
    private final ICardActionController actionController;
    private final boolean editMode;
    private View view;

    public BaseViewController(int width, int layoutId, ICardActionController actionController, boolean editMode) {
        this.width = width;
        this.layoutId = layoutId;
        this.actionController = actionController;
        this.editMode = editMode;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public View getView() {
        return view;
    }

    public void attachView(View view) {
        this.view = view;
    }

    public boolean canReduce() {
        return false;
    }

    public boolean canEnlarge() {
        return false;
    }

    public abstract void bindData(View view, HomeCardDataDiff data, boolean cardValid);

    public abstract void bindDataWithPayload(View view, HomeCardDataDiff data, List<Object> payloads, boolean cardValid);

    public abstract void onViewCreated(View view);

    public abstract boolean onCardClicked(View view, HomeCardData cardData);

    public abstract void reset(View view);
}

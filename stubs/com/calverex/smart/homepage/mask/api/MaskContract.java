// Stand-in for the host's home page guide-mask API (com.calverex.smart.homepage.mask): a page that offers
// anchors for the guide mask, and the presenter that shows it
package com.calverex.smart.homepage.mask.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.homepage.mask.GuideMaskLayer;
import com.calverex.smart.homepage.mask.GuideView;
import com.calverex.smart.homepage.mask.Priority;

import java.util.Map;

public interface MaskContract {
    interface Presenter {
        void requestGuideMask(View<?> view);
    }

    interface View<P extends Presenter> {
        Activity activity();

        Context context();

        Fragment fragment();

        Map<GuideView.Builder, Priority> anchorViewMap();

        void onShowGuideMaskLayer(GuideMaskLayer guideMaskLayer);

        void onGuideClicked(android.view.View clickedView);

        void setPresenter(P presenter);
    }
}

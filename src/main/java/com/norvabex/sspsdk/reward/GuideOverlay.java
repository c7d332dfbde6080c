/*
 * Lifecycle contract for guide overlays, plus a listener that receives their click events as
 * ClickBean.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.ad.visibility.ClickBean;

interface GuideOverlay {

    interface Listener {
        void onClick(ClickBean clickBean);
    }

    void destroy();

    void hide();

    void reset();

    void setListener(Listener listener);

    void show();
}

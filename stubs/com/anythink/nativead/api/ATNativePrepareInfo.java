// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareInfo {
    private View parentView;
    private View titleView;
    private View descView;
    private View ctaView;
    private View closeView;
    private List<View> clickViewList = new ArrayList<>();

    public void setParentView(View v) { parentView = v; }
    public void setTitleView(View v) { titleView = v; }
    public void setDescView(View v) { descView = v; }
    public void setCtaView(View v) { ctaView = v; }
    public View getCloseView() { return closeView; }
    public void setCloseView(View v) { closeView = v; }
    public List<View> getClickViewList() { return clickViewList; }
    public void setClickViewList(List<View> list) { clickViewList = list; }
}

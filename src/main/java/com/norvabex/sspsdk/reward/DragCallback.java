package com.norvabex.sspsdk.reward;

import android.view.ViewGroup;

import com.norvabex.sspsdk.constant.ActionType;
import com.norvabex.sspsdk.constant.ClickArea;
import com.norvabex.sspsdk.component.widget.TouchInterceptLayout;

class DragCallback implements TouchInterceptLayout.GestureListener {
    public final RewardCardView sheet;

    public DragCallback(RewardCardView sheet) {
        this.sheet = sheet;
    }

    @Override // com.norvabex.sspsdk.component.widget.TouchInterceptLayout.GestureListener
    public void onScrolled(float distanceX, float distanceY) {
        float finalOffsetY;
        // Clamps the change so the height stays within the card bounds. Example: minimum 300,
        // height 320, distanceY 50 gives newHeight 270. finalOffsetY becomes 20, so the height
        // lands at 300.
        int newHeight = this.sheet.getMeasuredHeight() - ((int) distanceY);
        if (newHeight < RewardCardView.getCardSize(this.sheet)[0]) {
            finalOffsetY = distanceY - ((float) (RewardCardView.getCardSize(this.sheet)[0] - newHeight));
        } else if (newHeight > RewardCardView.getCardSize(this.sheet)[1]) {
            finalOffsetY = distanceY - ((float) (RewardCardView.getCardSize(this.sheet)[1] - newHeight));
        } else {
            finalOffsetY = distanceY;
        }
        ViewGroup.LayoutParams params = this.sheet.getLayoutParams();
        params.height = this.sheet.getMeasuredHeight() - ((int) finalOffsetY);
        this.sheet.setLayoutParams(params);
    }

    @Override // com.norvabex.sspsdk.component.widget.TouchInterceptLayout.GestureListener
    public void onTap() {
        // Records that a tap happened and when, for the web view's tap callbacks to report. The
        // DEFAULT click type reports it here as a HALF_WEBVIEW click and clears the record, so the
        // web view does not report the same tap again.
        RewardCardView.getClickTimes(this.sheet)[0] = 1;
        RewardCardView.getClickTimes(this.sheet)[1] = System.currentTimeMillis();
        if (RewardCardView.getAdItem(this.sheet).getClickType() == ActionType.DEFAULT) {
            RewardCardView.dispatchClick(this.sheet, ClickArea.HALF_WEBVIEW);
            RewardCardView.getClickTimes(this.sheet)[0] = 0;
        }
    }
}

/*
 * Decides whether a scroll is intercepted from the sheet's measured height and the scroll
 * direction, measured against RewardCardView.getCardSize: index 0 is the lower and index 1 the
 * upper height limit, as DragCallback's clamping shows.
 */
package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.component.widget.ScrollInterceptor;

class ExpandStateChecker implements ScrollInterceptor {
    public final RewardCardView sheet;

    public ExpandStateChecker(RewardCardView sheet) {
        this.sheet = sheet;
    }

    @Override // com.norvabex.sspsdk.component.widget.ScrollInterceptor
    public boolean intercept(boolean isScrollingUp) {
        int currentHeight = this.sheet.getMeasuredHeight();
        if (isScrollingUp) {
            if (currentHeight == RewardCardView.getCardSize(this.sheet)[1]) {
                return false;
            }
            if (currentHeight == RewardCardView.getCardSize(this.sheet)[0]) {
                return true;
            }
        } else {
            // At the upper limit, a downward scroll is intercepted only when a web view exists and
            // its content is at the top (scrollY 0 or less).
            if (currentHeight == RewardCardView.getCardSize(this.sheet)[1]) {
                return RewardCardView.getWebView(this.sheet) != null && RewardCardView.getWebView(this.sheet).getContentView().getScrollY() <= 0;
            }
            if (currentHeight == RewardCardView.getCardSize(this.sheet)[0]) {
                return false;
            }
        }
        // A height equal to neither limit intercepts when strictly between them, and does not at
        // or past either one.
        if (currentHeight >= RewardCardView.getCardSize(this.sheet)[1] || currentHeight <= RewardCardView.getCardSize(this.sheet)[0]) {
            return false;
        }
        return true;
    }
}

// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): ViewPager tab titles with a line indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Where one title sits, and where its text sits inside it. */
public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}

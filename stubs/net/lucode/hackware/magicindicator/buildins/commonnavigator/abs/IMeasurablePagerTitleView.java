// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): ViewPager tab titles with a line indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title that tells where its text is drawn, so the indicator can follow the text. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}

package com.norvabex.sspsdk.ad.visibility;

/**
 * Receives click reports and the ad's display state after a click.
 */
public interface ClickCallback {

    /**
     * 上报点击事件.
     */
    void onClick(ClickBean click);

    /**
     * 点击后广告的展示状态.
     *
     * @param state 状态.
     */
    void onClickStatus(int state);

}

package com.zenlanex.smart.gzlminiapp.core.api.navigationbar

import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

/** The navigation-bar, capsule-menu and status-bar calls a mini-app page answers. */
interface NavigationBarProtocol {
    fun showRedBot(key: String, onlyCurrent: Boolean)

    fun hideRedBot(key: String, onlyCurrent: Boolean)

    fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    fun showStatusBar()

    fun hideStatusBar()

    fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?,
    )

    fun showMenuButton()

    fun hideMenuButton()

    fun showNavigationBarLoading(callback: VoidCallBack?)

    fun hideNavigationBarLoading(callBack: VoidCallBack?)

    fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?)

    fun setNavigationBarColor(frontColorIn: String?, backgroundColorIn: String?, animation: AnimPropObject?, callBack: VoidCallBack?)

    fun showBoard()

    fun hideHomeButton(callBack: VoidCallBack?)
}

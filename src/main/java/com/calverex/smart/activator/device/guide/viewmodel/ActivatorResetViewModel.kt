package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean

/**
 * State of the device reset guide. The page's intent extras reach it through [SavedStateHandle]
 * (the activity's default view model factory passes them), so [dataProvider] reads the guide bean
 * that ActivatorResetActivity.actionStart put under "guide_Info_bean".
 */
class ActivatorResetViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    var linkMode: Int = -1
        private set

    var gwId: String = ""

    var sourceFrom: String = ""

    val dataProvider = ActivatorResetDataProvider(savedStateHandle.get<ThingPidGuideInfoBean>("guide_Info_bean"))

    fun setLinkmode(mode: Int) {
        linkMode = mode
    }
}

/** What the reset guide knows about the product it pairs, from the pairing guide of its pid. */
class ActivatorResetDataProvider(val guideInfoBean: ThingPidGuideInfoBean?) {

    /** The product pairs over Wi-Fi only: the guide skips the reset step. */
    fun onlySupportWifi(): Boolean = guideInfoBean?.isOnlySupportWifi == true
}

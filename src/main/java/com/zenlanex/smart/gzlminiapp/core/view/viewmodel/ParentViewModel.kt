/*
 * Holds parent-level state: an observable orientation starting in portrait, a page orientation
 * string, and page status starting at waiting.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.content.pm.ActivityInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ParentViewModel : ViewModel() {

    val orientation: MutableLiveData<Int> = MutableLiveData<Int>(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    var pageOrientation: String ?= null
    var pageStatus = MutableLiveData(GZLPageStatus.PAGE_WAITING)

}

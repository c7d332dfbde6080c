/*
 * Loads home detail for the device list through the family service. When the current home id is
 * still 0L, it first asks for the current family and starts the detail fetch only from that
 * answer. Otherwise it fetches right away, from local storage or through getHomeDetail.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.IThingHomeResultCallbackEx
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyDefaultGetter
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.initializer.IgnoreFamilyShift

class DeviceRequestProxy {
    private val familyService: AbsFamilyService? by lazy {
        micSDKService<AbsFamilyService>()
    }

    fun fetchDevList(callback: IThingHomeResultCallbackEx, useCache: Boolean, isOnlyCache: Boolean) {
        // A null service makes this comparison false, and the later safe calls then skip the
        // fetch, so callback gets no answer.
        if (familyService?.currentHomeId == 0L) {
            logDevList("DeviceRequestProxy => currentHome is not ready! requestCurrentFamilyInfo.")
            // Network availability is read once here and passed with the family info request.
            val netConnect = NetworkUtil.networkAvailable(MicroContext.getApplication())
            familyService?.requestCurrentFamilyInfo(object : OnCurrentFamilyDefaultGetter {
                override fun onCurrentFamilyInfoGet(id: Long, name: String) {
                    IgnoreFamilyShift.ignoreFamilyShift(id)
                    logDevList("DeviceRequestProxy => onCurrentFamilyInfoGet. id: $id, name: $name")
                    // Cancellation runs before the id check, so it happens for zero and non-zero
                    // ids alike.
                    familyService?.cancelRequestCurrentFamilyInfo(this)
                    if (id != 0L) {
                        if (isOnlyCache) {
                            familyService?.getHomeDetailFromLocal(callback)
                        } else {
                            familyService?.getHomeDetail(callback, useCache)
                        }
                    } else {
                        // A family id of 0L is reported through onError with both arguments null.
                        callback.onError(null, null)
                    }
                }
            }, netConnect)
            // Returning here leaves the detail fetch to the getter callback.
            return
        }

        // isOnlyCache takes priority: the local read ignores useCache.
        if (isOnlyCache) {
            familyService?.getHomeDetailFromLocal(callback)
        } else {
            logDevList("DeviceRequestProxy => getHomeDetail.")
            familyService?.getHomeDetail(callback, useCache)
        }
    }

    /**
     * No callback is passed, so this call's result is not handled here.
     */
    fun fetchPatchData() {
        logDevList("DeviceRequestProxy => fetchPatchData.")
        familyService?.getHomePatch()
    }

}

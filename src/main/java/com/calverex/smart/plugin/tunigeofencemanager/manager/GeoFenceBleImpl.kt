/*
 * Bridges geofence requests from the plugin's geofence manager to a near-unlock service for BLE
 * locks, which is looked up once through MicroContext when the single lazily created instance is
 * built. Each operation reads its inputs from the Geofence, GeofenceInfo or GeofenceBusinessInfo
 * beans, where businessData is a loose key/value map. It forwards them to the service with a
 * NearUnlockStatusCallBack and turns that callback into onSuccess or a fixed TUNIPluginError on
 * the manager listener. When the service lookup returned null, each of the three geofence calls
 * does nothing and its listener is never invoked.
 */
package com.calverex.smart.plugin.tunigeofencemanager.manager

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunigeofencemanager.bean.Geofence
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceBusinessInfo
import com.calverex.smart.plugin.tunigeofencemanager.bean.GeofenceInfo
import com.calverex.smart.plugin.tunigeofencemanager.bean.IGeoFenceImplListener
import com.calverex.smart.sdk.ThingSdk

class GeoFenceBleImpl private constructor() : IGeoFenceImplListener {

    /**
     * Keys for GeofenceBusinessInfo.businessData. Values come back untyped and are converted key
     * by key in registerGeoFence and changeGeofenceStatus.
     */
    companion object {
        const val BUSINESS_DATA_KEY_STATUS  = "status"
        const val BUSINESS_DATA_KEY_DEVID  = "devId"
        const val BUSINESS_DATA_KEY_ID   = ""
        const val BUSINESS_DATA_KEY_GEOTITLE  = "geoTitle"
        const val BUSINESS_DATA_KEY_CENTERLNG  = "centerLng"
        const val BUSINESS_DATA_KEY_CENTERLAT  = "centerLat"
        const val BUSINESS_DATA_KEY_RADIUS  = "radius"
        const val BUSINESS_DATA_KEY_RSSI  = "rssi"
        /**
         * This is a process-wide singleton. The constructor is private, so this lazy property is
         * the only way to get an instance, and it is created on first access.
         */
        val instance: GeoFenceBleImpl by lazy {
            GeoFenceBleImpl()
        }
    }

    val TAG = "GeoFenceBleImpl"

    /**
     * The service is resolved once, when the singleton is built. If no implementation is found at
     * that moment, it stays null for the lifetime of the instance.
     */
    private val bleLockService: NearUnlockService? =
        MicroContext.findServiceByInterface<NearUnlockService>(NearUnlockService::class.java.name)

    override fun changeGeofenceStatus(
        params: Geofence?,
        listener: GeoFenceManager.GeoFenceManagerListener?
    ) {
        bleLockService?.let {
            // A null Geofence leaves the let block without calling the listener, so the caller
            // gets neither success nor failure.
            if (params == null){
                return@let
            }

            val devId = params.businessInfo?.businessData?.get(BUSINESS_DATA_KEY_DEVID)?.toString()
            val geoId = params.info?.geofenceId
            // A missing or non-Boolean status falls back to false. For example, the string "true"
            // yields false, because as? Boolean only accepts a real Boolean.
            val status = params.businessInfo?.businessData?.get(BUSINESS_DATA_KEY_STATUS).let { value ->
                value as? Boolean
            } ?: false

            it.changeGeofenceStatus(
                devId,
                geoId, status,
                object : NearUnlockStatusCallBack {
                    // The service's status flag is ignored, and any onSuc counts as success.
                    override fun onSuc(status: Boolean) {
                        listener?.onSuccess()
                    }

                    // Every service error is reported as MAPKIT_INCORRECT_PARAM, whatever its code
                    // and message.
                    override fun onFail(errorCode: Int, errorMsg: String) {
                        listener?.onFail(TUNIPluginError.MAPKIT_INCORRECT_PARAM)
                    }
                })
        }
    }

    override fun registerGeoFence(
        params: GeofenceInfo,
        businessInfo: GeofenceBusinessInfo?,
        listener: GeoFenceManager.GeoFenceManagerListener
    ) {
        bleLockService?.let {
            // The center bean is created up front so the centerLng and centerLat branches below
            // can assign into it directly.
            val geoFenceBean = GeoFenceBean()
            val geofenceInfoBean = GeoFenceBean.GeofenceInfoBean()
            geofenceInfoBean.center = GeoFenceBean.GeofenceInfoBean.CenterBean()
            businessInfo?.let { businessInfo ->
                businessInfo.businessData?.let { businessData ->
                    businessData[BUSINESS_DATA_KEY_DEVID]?.let { devId ->
                        geoFenceBean.devId = devId.toString()
                    }

                    businessData[BUSINESS_DATA_KEY_RSSI]?.let { rssi ->
                        geoFenceBean.rssi = rssi.toString()
                    }

                    businessData[BUSINESS_DATA_KEY_STATUS]?.let { status ->
                        geoFenceBean.setStatus(status as Boolean)
                    }
                    businessData[BUSINESS_DATA_KEY_ID]?.let { id ->
                        geofenceInfoBean.entityId = id.toString()
                    }
                    businessData[BUSINESS_DATA_KEY_GEOTITLE]?.let { geoTitle ->
                        geofenceInfoBean.geotitle = geoTitle.toString()
                    }
                    businessData[BUSINESS_DATA_KEY_CENTERLNG]?.let { centerLng ->
                        geofenceInfoBean.center.longitude = centerLng.toString().toDouble()
                    }
                    businessData[BUSINESS_DATA_KEY_CENTERLAT]?.let { centerLat ->
                        geofenceInfoBean.center.latitude = centerLat.toString().toDouble()
                    }
                    businessData[BUSINESS_DATA_KEY_RADIUS]?.let { radius ->
                        geofenceInfoBean.radius = radius.toString().toDouble()
                    }

                }
            }
            // The type comes from GeofenceInfo, not from businessData. When it is null, the bean
            // keeps its own default.
            params.type?.let {
                geofenceInfoBean.type = it
            }
            geoFenceBean.geofenceInfo = geofenceInfoBean
            // Registration is passed the application context rather than any caller's context.
            it.addGeofenceForBLELock(ThingSdk.getApplication().applicationContext, geoFenceBean, object : NearUnlockStatusCallBack{
                override fun onSuc(status: Boolean) {
                    listener.onSuccess()
                }

                // Failures map to MAPKIT_FAIL_REGISTER_GEOFENCE, and the service's code and
                // message are dropped.
                override fun onFail(errorCode: Int, errorMsg: String) {
                    listener.onFail(TUNIPluginError.MAPKIT_FAIL_REGISTER_GEOFENCE)
                }
            })
        }
        // This runs right after the request is handed off, not after the callback. It also runs
        // when the service is null, and it is then the only trace of that case.
        L.i(TAG, "registerGeoFence: bleLockService is $bleLockService")
    }

    /**
     * Deletion uses only the id. Failures map to MAPKIT_FAIL_UNREGISTER_GEOFENCE without the
     * service's code or message.
     */
    override fun unRegisterGeoFence(geoFenceId: String, listener: GeoFenceManager.GeoFenceManagerListener) {
        bleLockService?.let {
            it.deleteGeofenceForBLELock(geoFenceId, object : NearUnlockStatusCallBack{
                override fun onSuc(status: Boolean) {
                    listener.onSuccess()
                }

                override fun onFail(errorCode: Int, errorMsg: String) {
                    listener.onFail(TUNIPluginError.MAPKIT_FAIL_UNREGISTER_GEOFENCE)
                }
            })
        }
        L.i(TAG, "unRegisterGeoFence: bleLockService is $bleLockService")
    }

    /**
     * Support is reported unconditionally, even when bleLockService is null and the operations
     * above do nothing.
     */
    override fun isSupport(): Boolean {
        return true
    }
}

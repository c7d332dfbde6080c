/*
 * Wraps a map drawn by MapViewPresenter as a diff-layer view that a mini app creates, updates
 * through props and calls by API name. createView reads the first props, builds a MapInitConfig
 * and the presenter, and keeps the props until mapViewReady, where afterMapCreate draws circles,
 * polygons, the polyline, the camera and the markers, then opens a ready lock. change waits on
 * that lock, skips any prop set whose MD5 matches the previous one, and posts marker, shape, zoom
 * and camera updates to the UI thread. invoke serves one-off calls such as adding or removing
 * markers, moving a marker along a path and reading the center or scale, and answers through
 * success or fail callbacks. Map callbacks go back to the mini app as tap, markertap, callouttap
 * and regionchange events.
 */
package com.calverex.smart.plugin.tunidlmapmanager

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.ConditionVariable
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.AbsMiniAppDiffLayerService
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.BaseDiffLayerView
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.android.universal.base.ThingPluginResult
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.MD5
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.ThingLatLonAddress
import com.calverex.smart.map.bean.ThingLatLonPoint
import com.calverex.smart.map.bean.ThingMapAddress
import com.calverex.smart.map.inter.IThingMapCircle
import com.calverex.smart.map.inter.IThingMapMarker
import com.calverex.smart.map.inter.IThingMapPolygon
import com.calverex.smart.map.inter.IThingMapPolyline
import com.calverex.smart.map.inter.IThingMovingMarker
import com.calverex.smart.map.inter.MapInitConfig
import com.calverex.smart.map.inter.ThingMapCircleOptions
import com.calverex.smart.map.inter.ThingMapLocation
import com.calverex.smart.map.inter.ThingMapMarkerOptions
import com.calverex.smart.map.inter.ThingMapMovingMarkerOptions
import com.calverex.smart.map.inter.ThingMapPolygonOptions
import com.calverex.smart.map.inter.ThingMapPolylineOptions
import com.calverex.smart.map.mvp.presenter.MapViewPresenter
import com.calverex.smart.map.mvp.view.IInfoWindowView
import com.calverex.smart.map.mvp.view.IMapView
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.calcSizeRatio
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getExtraId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.getMiniAppId
import com.calverex.smart.plugin.tunidifflayermanager.core.utils.onEvent
import com.calverex.smart.plugin.tunidlmapmanager.bean.GetCenterLocationResponse
import com.calverex.smart.plugin.tunidlmapmanager.bean.MarkerBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropCircleBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolygonBean
import com.calverex.smart.plugin.tunidlmapmanager.bean.PropPolylineBean
import com.calverex.smart.plugin.tunidlmapmanager.impl.DefaultMarkerInfoWindow
import com.calverex.smart.plugin.tunidlmapmanager.utils.ImageUtil
import com.calverex.smart.theme.ThingTheme
import java.math.BigDecimal
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

/**
 * API names are compared with InvokeParams.apiName in invoke. The PROP names below are keys read
 * from the props map by change and afterMapCreate.
 */
private const val API_NAME_MOVE_ALONG = "moveAlong"

private const val API_NAME_GET_CENTER_LOCATION = "getCenterLocation"

private const val API_NAME_GET_SCALE = "getScale"

private const val PROP_NAME_POLYGONS = "polygons"

private const val PROP_NAME_CIRCLES = "circles"

private const val PROP_NAME_POLYLINE = "polyline"

private const val API_NAME_REMOVE_MARKERS = "removeMarkers"

private const val API_NAME_ADD_MARKERS = "addMarkers"

private const val API_NAME_MOVE_TO_LOCATION = "moveToLocation"

private const val API_NAME_SET_MAP_TYPE = "setMapType"

@Keep
class DiffLayerMapView(private val ctx: TUNIContext) : BaseDiffLayerView(ctx), IMapView {

    companion object {
        const val TAG = "DiffLayerMapView"

        /**
         * Fallback coordinates for camera moves and regionchange events whenever a latitude or
         * longitude is missing or not numeric.
         */
        private const val DEFAULT_LAT: Double = 39.909201
        private const val DEFAULT_LNG: Double = 116.404177
        /**
         * Zoom used when the props give no readable scale, or when the presenter cannot supply
         * one.
         */
        private const val DEFAULT_ZOOM_LEVEL = 16F
    }

    /**
     * MD5 of the last polyline prop string. drawPolyline redraws only when this changes.
     */
    private var mLastPolylineMd5: String? = null
    /**
     * Null until createView builds it and again after onDestroy. invoke and change stop early
     * while it is null.
     */
    private var mMapPresenter: MapViewPresenter? = null
    private var mView: View? = null
    var realPath: String? = null
    private var mMovingMarker: IThingMovingMarker? = null
    /**
     * MD5 of the whole props map from the last change call that was applied, used to drop repeated
     * prop sets.
     */
    private var mLastChangeDataHashCode: String? = null
    /**
     * The previously and currently tapped marker ids, both set by onMarkerClick. tryChangeMarker
     * updates these two markers in place before handling the rest.
     */
    private var mLastSelectedMarkerId: Int? = null
    private var mCurrentSelectedMarkerId: Int? = null
    /**
     * Pairs the mini-app marker id with the moving marker's own id, so removeMarkers and
     * tryChangeMarker can find the moving marker by the mini-app id.
     */
    private var mMovingMarkerIdPair: Pair<Int, String>? = null
    /**
     * True from startSmoothMove until the timer task fires. While it is true, tryChangeMarker
     * leaves the moving marker alone.
     */
    private var mMovingMarkerIsMoving = false
    /**
     * Factor that turns prop sizes into pixels. createView replaces it with calcSizeRatio, so 3.5
     * applies only before that. Example: a strokeWidth of 2 with ratio 3.5 draws 7.0.
     */
    private var mSizeRatio: Double = 3.5
    private val conditionVariable = ConditionVariable()
    /**
     * Opened by mapViewReady, by mapViewFail, or when building the presenter throws. change blocks
     * on it, and because it is never closed again, only calls made before the map settles wait.
     */
    private val mapViewReadyLock = ConditionVariable()
    /**
     * One timer shared by every moveAlong call. onDestroy cancels it, and a cancelled
     * java.util.Timer refuses new tasks.
     */
    private var mMovingTimer: Timer = Timer()
    /**
     * Props parsed in createView, kept until mapViewReady applies them through afterMapCreate.
     */
    private var initConfig: Map<String, Any>? = null
    /**
     * Info window built in createView and handed to the presenter in afterMapCreate.
     */
    var mInfoView: IInfoWindowView? = null

    /**
     * Set by mapMove and cleared by onCameraChangeFinish. Apart from that it only appears in a log
     * line.
     */
    private var isMapMoving = false
    /**
     * Looked up by tryParseColor the first time a color is parsed, then reused.
     */
    private var mColorService: AbsMiniAppDiffLayerService? = null

    /**
     * Shapes currently on the map. They are kept so the next prop set, afterMapCreate or onDestroy
     * can remove them before anything new is drawn.
     */
    private val mIThingMapPolylines = ArrayList<IThingMapPolyline>()
    private val mIThingMapCircles = ArrayList<IThingMapCircle>()
    private var mIThingMapPolygons = ArrayList<IThingMapPolygon>()

    override fun nextStatus(canNext: Boolean) {
    }

    /**
     * Sends a map tap as a "tap" event carrying the tapped coordinates. Both values are null when
     * the location is null.
     */
    override fun onMapClick(thingMapLocation: ThingMapLocation?) {
        L.d(
            TAG,
            "  onMapClick == ${thingMapLocation?.latitude}, ${thingMapLocation?.longitude}"
        )
        onEvent(
            this,
            ctx, "tap",
            mutableMapOf<String, Any?>().also { it["longitude"] = thingMapLocation?.longitude }
                .also { it["latitude"] = thingMapLocation?.latitude })

    }

    override fun onMapLongClick(thingMapLocation: ThingMapLocation?) {
    }

    override fun onMyLocationChanged(position: ThingMapLocation?) {
    }

    /**
     * Ends a camera move. Resetting isCameraChangeFinish lets the next mapMove report a new begin,
     * then the end event carries the final location.
     */
    override fun onCameraChangeFinish(thingMapLocation: ThingMapLocation?) {
        isMapMoving = false
        isCameraChangeFinish = true
        onRegionChange(false, thingMapLocation)
    }

    /**
     * Records the tap history that tryChangeMarker uses, then emits markertap. A marker whose tag
     * is not a MarkerBean reports a null markerId and leaves the history unchanged.
     */
    override fun onMarkerClick(marker: IThingMapMarker?) {
        var selectedMarkerId: Int? = null
        val tag = marker?.tag
        if (tag is MarkerBean) {
            mLastSelectedMarkerId = mCurrentSelectedMarkerId
            mCurrentSelectedMarkerId = tag.id
            selectedMarkerId = tag.id
        }
        onEvent(
            this,
            ctx, "markertap",
            mutableMapOf<String, Any?>().also { it["markerId"] = selectedMarkerId }
        )
    }

    /**
     * Uses the same id rule as onMarkerClick, but does not touch the selection history.
     */
    override fun onMarkerInfoWindowClick(marker: IThingMapMarker?) {
        L.d(TAG, "onMarkerInfoWindowClick => ${marker?.id}")
        val tag = marker?.tag
        val id = if (tag is MarkerBean) tag.id else null
        onEvent(
            this,
            ctx, "callouttap",
            mutableMapOf<String, Any?>().also { it["markerId"] = id }
        )
    }

    override fun noLocationGPS() {
        L.d(TAG, "  noLocationGPS == ")
    }

    override fun showAddress(address: String?) {
        L.d(TAG, "  showAddress == $address")
    }

    override fun showDetailedAddress(address: String?) {
        L.d(TAG, "  showDetailedAddress == $address")
    }

    override fun showAddress(mapAddress: ThingMapAddress?) {
        L.d(TAG, "  showAddress == ${mapAddress?.simpleAddress}")
    }

    override fun showRadius(radius: String?) {
    }

    override fun updateGeofenceCircleRadiusMeters(distance: Double) {
    }

    override fun showPlacesAddresses(addresses: MutableList<ThingLatLonAddress>?) {
    }

    override fun showNoPermissionTip(isShow: Boolean) {
    }

    /**
     * Applies the props saved by createView now that the map can draw. The lock opens only
     * afterwards, so a waiting change runs after the first props have been applied or posted.
     */
    override fun mapViewReady() {
        L.d(TAG, "  mapViewReady == ")
        initConfig?.let { afterMapCreate(it) } ?: let { L.e(TAG, "mapViewReady initConfig is null") }
        mapViewReadyLock.open()
    }

    /**
     * The lock opens on failure too, so change never waits forever. change then goes on only if a
     * presenter exists.
     */
    override fun mapViewFail() {
        L.d(TAG, "  mapViewFail == ")
        mapViewReadyLock.open()
    }

    /**
     * mapMove fires many times per gesture. isCameraChangeFinish lets only the first call after a
     * finished move emit a begin event. Example: move, move, move, finish gives one begin and one
     * end.
     */
    override fun mapMove() {
        this.isMapMoving = true
        if (isCameraChangeFinish) {
            isCameraChangeFinish = false
            L.d(TAG , "  mapMove == ")
            // The begin event reports the camera's current position and zoom, with the defaults
            // filling any gap.
            onRegionChange(true, ThingMapLocation().also {
                val currentCameraPosition = mMapPresenter?.currentCameraPosition
                it.latitude = currentCameraPosition?.lat ?: DEFAULT_LAT
                it.longitude = currentCameraPosition?.lng ?: DEFAULT_LNG
                it.zoomLevel = mMapPresenter?.currentZoomLevel ?: DEFAULT_ZOOM_LEVEL
            })
        }
    }

    override fun onResume() {
        mMapPresenter?.onResume()
    }

    override fun onCreate() {
    }

    override fun onPause() {
        mMapPresenter?.onPause()
    }

    /**
     * Order matters. The timer stops first so no task runs later. Markers are removed through the
     * presenter before its onDestroy. Shapes go next, then the references are dropped so getView
     * returns null.
     */
    override fun onDestroy() {
        mMovingTimer.cancel()
        clearMovingMarker()
        customClearMarkers()
        mMapPresenter?.onDestroy()
        releaseAllCovers()
        mView = null
        mMapPresenter = null
        mInfoView = null
        realPath = null
    }

    override fun getView(): View? = mView

    override fun getNativeType(): Int = 0

    /**
     * Removes the moving marker from the map only if it is still there. It always forgets the
     * marker and its id pair, so later calls see no moving marker.
     */
    private fun clearMovingMarker() {
        if (mMovingMarker?.isRemoved == false) {
            mMovingMarker?.remove()
        }
        mMovingMarker = null
        mMovingMarkerIdPair = null
    }

    /**
     * Removes every marker the presenter holds. Does nothing without a presenter.
     */
    private fun customClearMarkers() {
        mMapPresenter?.clearMarkers()
    }

    /**
     * Draws the first props. Shapes come first, then the camera, the info window and the markers.
     * Markers from an earlier pass are cleared first, so a repeated call does not duplicate them.
     */
    private fun afterMapCreate(params: Map<String, Any>) {
        releaseAllCovers()
        addCircles(params)
        addPolygons(params)
        drawPolyline(params)
        mMapPresenter?.also { presenter ->
            if (params["longitude"] != null && params["latitude"] != null) {
                // The camera moves only when both coordinates are present and is not animated. A
                // coordinate that is not a BigDecimal falls back to the default, so an integer
                // value such as 40 reads as the default.
                presenter.moveCamera(ThingMapLocation().also {
                    it.latitude = (params["latitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LAT
                    it.longitude =
                        (params["longitude"] as? BigDecimal)?.toDouble() ?: DEFAULT_LNG
                }, false)
            }
            mInfoView?.let { presenter.setInfoWindowView(it) }
            customClearMarkers()
            // The list is written to JSON and parsed back to turn generic maps into MarkerBean
            // objects. A value that is not a list is ignored. dealMarkerBeans adds the markers
            // later, on the UI thread.
            params["markers"]?.let {
                if (it is List<*>) {
                    val markers: ArrayList<MarkerBean> = arrayListOf()
                    markers.addAll(
                        JSON.parseArray(
                            JSON.toJSONString(it),
                            MarkerBean::class.java
                        )
                    )
                    dealMarkerBeans(markers)
                }
            }
        }
    }

    /**
     * A polygons key replaces all polygons, and a missing key leaves them as they are. If parsing
     * fails, the list is empty, so the old polygons are removed and none are drawn. The value's
     * toString must be JSON text, as it is for a JSONArray.
     */
    private fun addPolygons(params: Map<String, Any?>) {
        params[PROP_NAME_POLYGONS]?.let {
            mIThingMapPolygons.forEach { polygons -> polygons.remove() }
            mIThingMapPolygons.clear()
            val propPolygonBeans =
                try {
                    JSON.parseObject(
                        it.toString(),
                        object : TypeReference<List<PropPolygonBean>>() {}
                    )
                } catch (e: Exception) {
                    ArrayList<PropPolygonBean>()
                }
            if (propPolygonBeans.isNotEmpty()) {
                for (propPolygonBean in propPolygonBeans) {
                    val polygonOptions = ThingMapPolygonOptions().also {
                        it.points = propPolygonBean.points
                        // An empty color string keeps the options' own default. A color that
                        // cannot be parsed becomes tryParseColor's default.
                        if (!TextUtils.isEmpty(propPolygonBean.fillColor)) {
                            it.fillColor = tryParseColor(propPolygonBean.fillColor)
                        }
                        if (!TextUtils.isEmpty(propPolygonBean.strokeColor)) {
                            it.strokeColor = tryParseColor(propPolygonBean.strokeColor)
                        }
                        it.strokeWidth =
                            (propPolygonBean.strokeWidth * mSizeRatio).toFloat()
                    }
                    // Only polygons that the presenter actually returns are tracked for later
                    // removal.
                    val drawPolygon = mMapPresenter?.drawPolygon(polygonOptions)
                    drawPolygon?.let { polygon -> mIThingMapPolygons.add(polygon) }
                }
            }
        }
    }

    /**
     * Follows the same replace-or-keep rule as addPolygons. The bean's color sets the stroke, and
     * fillColor sets the fill.
     */
    private fun addCircles(params: Map<String, Any?>) {
        params[PROP_NAME_CIRCLES]?.let {
            mIThingMapCircles.forEach { circle -> circle.remove() }
            mIThingMapCircles.clear()
            val propCircleList =
                try {
                    JSON.parseObject(
                        it.toString(),
                        object : TypeReference<List<PropCircleBean>>() {}
                    )
                } catch (e: Exception) {
                    ArrayList<PropCircleBean>()
                }
            if (propCircleList.isNotEmpty()) {
                for (propCircleBean in propCircleList) {
                    val circleOptions = ThingMapCircleOptions().also { circleOptions ->
                        circleOptions.latitude = propCircleBean.latitude
                        circleOptions.longitude = propCircleBean.longitude
                        circleOptions.radius = propCircleBean.radius
                        if (!TextUtils.isEmpty(propCircleBean.fillColor)) {
                            circleOptions.fillColor = tryParseColor(propCircleBean.fillColor)
                        }
                        if (!TextUtils.isEmpty(propCircleBean.color)) {
                            circleOptions.strokeColor = tryParseColor(propCircleBean.color)
                        }
                        circleOptions.strokeWidth =
                            ((propCircleBean.strokeWidth * mSizeRatio).toFloat())
                    }
                    // A circle the presenter did not draw is not tracked.
                    val circle = mMapPresenter?.drawCircle(circleOptions)
                    circle?.let { drawnCircle -> mIThingMapCircles.add(drawnCircle) }
                }
            }
        }
    }

    /**
     * Runs a mini-app call chosen by apiName. Each branch answers through success or fail, and the
     * call fails at once when there is no presenter. The params values are strings, so numbers
     * arrive as text and are parsed here.
     */
    override fun invoke(
        methodMetadata: InvokeParams,
        success: ITUNIChannelCallback<ThingPluginResult<Any>>?,
        fail: ITUNIChannelCallback<ThingPluginResult<Any>>?
    ) {
        val params: Map<String, String> = methodMetadata.params
        if (mMapPresenter == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "MapViewPresenter is null")
            return
        }
        when (methodMetadata.apiName) {
            API_NAME_ADD_MARKERS -> {
                val markersString = params["markers"]
                val clear = params["clear"]
                // Only the exact strings "true" and "false" are read. Anything else, including
                // "TRUE" or a missing value, means false.
                var clearOrigin = clear?.toBooleanStrictOrNull() ?: false
                var markers: ArrayList<MarkerBean>? = null
                try {
                    markers = ArrayList<MarkerBean>().also {
                        it.addAll(
                            JSON.parseObject(markersString,
                                object : TypeReference<List<MarkerBean>>() {}
                            )
                        )
                    }
                } catch (e: Exception) {
                    L.w(
                        TAG,
                        "try parse from $markersString to List failed , ${e.localizedMessage}"
                    )
                    e.printStackTrace()
                }
                // If the given markers could not be parsed, fail is reported and nothing changes.
                // Without markers, nothing is added, but the existing markers are still cleared
                // when requested and success is reported.
                if (markers == null && markersString != null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "markers parse failed")
                    return
                }
                if (clearOrigin) {
                    customClearMarkers()
                }
                // dealMarkerBeans posts its work to the UI thread, so success is reported before
                // the markers appear.
                dealMarkerBeans(markers)
                TUNIResultUtil.success(success, null)
            }

            // markerIds is read as a JSON int array such as "[1,3]". Markers whose MarkerBean id
            // is listed are removed. Unknown ids are ignored, and a missing markerIds still
            // reports success.
            API_NAME_REMOVE_MARKERS -> {
                val markers = mMapPresenter?.markers()
                params["markerIds"]?.let {
                    if (markers?.isNotEmpty() == true) {
                        // This parse is not wrapped in a try, so an exception here leaves invoke
                        // before any callback runs.
                        val ids = JSON.parseObject(it, IntArray::class.java)
                        markers.forEach { marker ->
                            (marker.tag as? MarkerBean)?.let {
                                if (ids.contains(it.id)) {
                                    marker.remove()
                                }
                            }
                            // This check runs once per marker. After the first match,
                            // clearMovingMarker sets the pair to null, so later passes skip it.
                            mMovingMarkerIdPair?.let {
                                if (ids.contains(it.first)) {
                                    clearMovingMarker()
                                }
                            }
                        }
                    }
                }
                TUNIResultUtil.success(success, null)
            }

            // The move and the success callback both run on the UI thread. A coordinate that
            // cannot be parsed becomes the default, and the move is animated.
            API_NAME_MOVE_TO_LOCATION -> {
                val latitude = params["latitude"]
                val longitude = params["longitude"]
                ThreadEnv.ui().execute {
                    mMapPresenter?.also {
                        it.moveCamera(ThingMapLocation().also {location->
                            location.latitude =
                                latitude?.toDoubleOrNull() ?: DEFAULT_LAT
                            location.longitude =
                                longitude?.toDoubleOrNull() ?: DEFAULT_LNG
                        }, true)
                    }
                    TUNIResultUtil.success(success, null)
                }
            }

            API_NAME_GET_CENTER_LOCATION -> {
                val currentCameraPosition = mMapPresenter?.currentCameraPosition
                currentCameraPosition?.let {
                    // GetCenterLocationResponse takes longitude first, then latitude. Without a
                    // camera position, fail is called instead.
                    TUNIResultUtil.success(
                        success,
                        GetCenterLocationResponse(it.lng, it.lat)
                    )
                }
                    ?: let {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR
                        )
                    }
            }

            // Swaps a static marker for a moving marker and animates it along the given path.
            // Missing or unreadable parameters end in fail. Any exception thrown inside is only
            // printed, with no callback.
            API_NAME_MOVE_ALONG -> {
                try {
                    val markerIdString = params["markerId"]
                    val markerId: Int = markerIdString?.toIntOrNull() ?: run {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.LACK_OF_PARAM,
                            "missing markerId"
                        )
                        return
                    }

                    if (mMapPresenter == null) {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "missing MapPresenter"
                        )
                        return
                    }
                    // A moving marker made for another id is discarded first. A moving marker for
                    // the same id is reused, so a new path continues from where it is.
                    if (mMovingMarker != null) {
                        if (mMovingMarkerIdPair?.first != markerId) {
                            clearMovingMarker()
                        }
                    }
                    val durationString: String? = params["duration"]
                    val duration =
                        durationString?.toIntOrNull() ?: run {
                            1000
                        }
                    // The duration in milliseconds is rounded to whole seconds. Example: 1000
                    // gives 1, 2499 gives 2 and 400 gives 0. A missing or non-numeric duration
                    // means 1000.
                    val total = (duration / 1000f).roundToInt()
                    val pathString = params["path"].toString()
                    var paths: ArrayList<ThingLatLonPoint>
                    try {
                        paths =
                            ArrayList<ThingLatLonPoint>().also {
                                it.addAll(
                                    JSON.parseObject(pathString,
                                        object : TypeReference<List<ThingLatLonPoint>>() {}
                                    )
                                )
                            }
                    } catch (e: Exception) {
                        L.w(
                            TAG,
                            "try parse from $pathString to List failed , ${e.localizedMessage}"
                        )
                        e.printStackTrace()
                        paths = arrayListOf()
                    }
                    // A path that cannot be parsed was turned into an empty list above, so it also
                    // ends here.
                    if (paths.isEmpty()) {
                        TUNIResultUtil.error(
                            fail,
                            TUNIPluginError.INTERNAL_ERROR,
                            "path is empty"
                        )
                        return
                    }
                    // Finds the static marker by the MarkerBean id in its tag. It copies the icon,
                    // removes the marker, draws the moving marker in its place and records the id
                    // pair.
                    if (mMovingMarker == null) {
                        val marker: IThingMapMarker = getMarkers()[markerId] ?: run {
                            TUNIResultUtil.error(
                                fail,
                                TUNIPluginError.INTERNAL_ERROR,
                                "Can't found marker which id = $markerId"
                            )
                            return
                        }
                        val oldBitmap = marker.getThingMapMarkerOptions()?.icon
                        val movingMarkerOptions =
                            ThingMapMovingMarkerOptions().also {
                                it.icon = oldBitmap
                                it.totalDuration = total
                            }
                        marker.remove()
                        mMovingMarker = mMapPresenter?.drawMovingMarker(movingMarkerOptions)
                        mMovingMarker?.also {
                            mMovingMarkerIdPair = Pair(markerId, it.id)
                        }
                    }

                    // Starts the animation. The timer clears the moving flag 150 ms after the
                    // rounded duration. Example: duration 2000 gives total 2, so the flag clears
                    // after 2150 ms.
                    mMovingMarker?.let {
                        it.points = paths
                        mMovingMarkerIsMoving = true
                        it.startSmoothMove()
                        mMovingTimer.schedule(object : TimerTask() {
                            override fun run() {
                                mMovingMarkerIsMoving = false
                            }
                        }, total * 1000L + 150L)
                    }
                    TUNIResultUtil.success(success, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            // Returns the zoom as a JSON string under the key "scale", using the default zoom when
            // the presenter gives none.
            API_NAME_GET_SCALE -> {
                TUNIResultUtil.success(
                    success, JSON.toJSONString(
                        mapOf(
                            "scale" to
                                    (mMapPresenter?.currentZoomLevel
                                        ?: DEFAULT_ZOOM_LEVEL)
                        )
                    )
                )
            }

            // Applies the same mapType rule that change uses, then always reports success.
            API_NAME_SET_MAP_TYPE -> {
                L.d(TAG, "API_NAME_SET_MAP_TYPE")
                setMapTypeByPresenter(params)
                TUNIResultUtil.success(success, null)
            }

            else -> {
                // Any API name not handled above fails with its name in the message.
                TUNIResultUtil.error(
                    fail,
                    TUNIPluginError.INTERNAL_ERROR,
                    "not implement this method : ${methodMetadata.apiName}"
                )
            }
        }
    }

    /**
     * True between a finished camera move and the next mapMove. It starts true, so the first
     * gesture emits a begin event.
     */
    private var isCameraChangeFinish: Boolean = true

    /**
     * Applies a new prop set. It waits for the map, drops repeats, posts the marker diff and the
     * shapes to the UI thread, sets the map type, then adjusts zoom and camera only when they
     * differ from the current state.
     */
    override fun change(nativeApiData: Map<String, Any>?) {
        // Blocks until the map is ready, has failed, or could not be created. Once open it
        // stays open, so later calls pass at once.
        mapViewReadyLock.block()
        if (mMapPresenter == null) {
            L.e(TAG, "Because isMapMoving = $isMapMoving or " + "mMapPresenter == $mMapPresenter , skip this changeProps")
            return
        }
        val paramsMap = getParamsFormNativeApiData(nativeApiData)
        // The hash covers the JSON text of the whole map, so any change to any prop lets the set
        // through. If the MD5 is null, the set is skipped.
        val currentHashCode = MD5.md5(JSON.toJSONString(paramsMap))
        if (currentHashCode == null || currentHashCode == mLastChangeDataHashCode) {
            L.e(TAG, "Because currentHashCode == $currentHashCode or " + "currentHashCode == $mLastChangeDataHashCode , skip this changeProps")
            return
        }
        mLastChangeDataHashCode = currentHashCode

        // The markers are updated on the UI thread, while this method continues on the
        // caller's thread.
        if (paramsMap["markers"] != null) {
            L.d(TAG, "params[\"markers\"] != null ,invoke tryChangeMarker()")
            ThreadEnv.ui().execute {
                tryChangeMarker(paramsMap)
            }
        } else {
            L.d(TAG, "params[\"markers\"] == null ,skip tryChangeMarker()")
        }

        // This runs on the caller's thread, not the UI thread. A prop set without a readable
        // mapType applies the theme-based default, which replaces a type set earlier through
        // setMapType.
        setMapTypeByPresenter(paramsMap)
        ThreadEnv.ui().execute {
            addCircles(paramsMap)
            addPolygons(paramsMap)
            drawPolyline(paramsMap)
        }

        this.mMapPresenter?.let {
            val currentZoomLevel: Float = it.currentZoomLevel
            // Reading through toString accepts both "17" and 17, each giving 17.0. A scale that
            // cannot be read leaves the zoom alone.
            val scaleFromParams: Float? = paramsMap["scale"]?.toString()?.toFloatOrNull()
            if (scaleFromParams != null && currentZoomLevel != scaleFromParams) {
                ThreadEnv.ui().execute {
                    it.zoomTo(scaleFromParams, false)
                }
            }
            // Returning here ends change, which is fine because the camera step is the last one.
            if (paramsMap["longitude"] == null || paramsMap["latitude"] == null) {
                return
            }
            val currentCameraPosition = it.currentCameraPosition
            // Both coordinates count only when fastjson produced numeric values. Any other type
            // reads as null, so it never matches, and the move below then uses the defaults. The
            // doubles are compared exactly, so any difference triggers a move.
            if (currentCameraPosition.lat == (paramsMap["latitude"] as? Number)?.toDouble() && currentCameraPosition.lng == (paramsMap["longitude"] as? Number)?.toDouble()) {
                return
            }
            ThreadEnv.ui().execute {
                it.moveCamera(ThingMapLocation().also {
                    it.latitude = (paramsMap["latitude"] as? Number)?.toDouble() ?: DEFAULT_LAT
                    it.longitude = (paramsMap["longitude"] as? Number)?.toDouble() ?: DEFAULT_LNG
                }, true)
            }
        }
    }

    /**
     * Identifies this view to the diff layer by the page and view ids held by the base class.
     */
    override fun getConfig(): NativeViewConfig =
        NativeViewConfig().also {
            it.pageId = pageId
            it.nativeViewId = viewId
        }

    /**
     * Replaces every polyline when the polyline prop's string form differs from the last one. A
     * missing key leaves the lines as they are. The MD5 is stored before parsing, so a value that
     * fails to parse still clears the lines and is not retried until it changes.
     */
    private fun drawPolyline(params: Map<String, Any?>) {
        params[PROP_NAME_POLYLINE].let { polyline ->
            L.d(TAG, "drawPolyline polyline=$polyline")
            if (polyline != null) {
                val currentPolylineMd5 = MD5.md5(polyline.toString())
                if (currentPolylineMd5 != null && currentPolylineMd5 == mLastPolylineMd5) {
                    L.e(TAG,
                        "drawPolyline skip because currentPolylineMd5 == $currentPolylineMd5 and mLastPolylineMd5 == $mLastPolylineMd5")
                    return
                }
                mLastPolylineMd5 = currentPolylineMd5
                mIThingMapPolylines.forEach { it.remove() }
                mIThingMapPolylines.clear()

                val json = params[PROP_NAME_POLYLINE].toString()
                val listPolylineBean: List<PropPolylineBean> = try {
                    JSON.parseObject(json,
                        object : TypeReference<List<PropPolylineBean>>() {}
                    )
                } catch (e: Exception) {
                    arrayListOf()
                }
                if (listPolylineBean.isNotEmpty()) {
                    listPolylineBean.forEach { bean ->
                        val points = bean.points
                        val options = ThingMapPolylineOptions().also {
                            // Dotted lines use line type 2. Otherwise the options' default line
                            // type stays.
                            if (bean.isDottedLine) {
                                it.lineType = if (bean.isDottedLine) 2 else 0
                            }
                            bean.color?.let { colorStr -> it.color = tryParseColor(colorStr) }
                            it.width = (bean.width * mSizeRatio).toFloat()
                        }
                        val drawPolyline = mMapPresenter?.drawPolyline(options)
                        if (drawPolyline != null) {
                            // Points are set on the drawn polyline rather than in the options, and
                            // only lines the presenter returned are tracked.
                            drawPolyline.points = points
                            mIThingMapPolylines.add(drawPolyline)
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads an icon from base64 text or from a path resolved against the mini app's ids. It scales
     * the icon only when both width and height are given. Returns null when loading fails.
     */
    private fun createBitmap(
        iconPath: String,
        newW: Int?,
        newH: Int?
    ): Bitmap? {
        var oldMapBitmap =
            if (ImageUtil.isBase64(iconPath)) ImageUtil.base64ToBitmap(iconPath) else {
                ImageUtil.loadBitmapFormSource(
                    ImageUtil.pathToUri(
                        iconPath,
                        getMiniAppId(ctx),
                        getExtraId(ctx)
                    )
                )
            }
        // Example: width and height 20 with ratio 3 target 60 by 60 pixels, so a 120 by 120 bitmap
        // is scaled by 0.5 on each axis.
        if (oldMapBitmap != null && newW != null && newH != null) {
            //获取新bitmap的宽高
            val scaledWidth = newW * mSizeRatio.toFloat()
            val scaledHeight = newH * mSizeRatio.toFloat()
            // 计算缩放比例
            val scaleW = scaledWidth / oldMapBitmap.width
            val scaleH = scaledHeight / oldMapBitmap.height
            // 创建操作图片用的matrix对象
            val matrix = Matrix()
            // The filter flag in createBitmap below turns on smoothing while scaling.
            matrix.postScale(scaleW, scaleH)
            oldMapBitmap = Bitmap.createBitmap(
                oldMapBitmap,
                0,
                0,
                oldMapBitmap.width,
                oldMapBitmap.height,
                matrix,
                true
            )
        }
        return oldMapBitmap
    }

    /**
     * Turns one MarkerBean into marker options, with sizes scaled by mSizeRatio.
     */
    private fun transformMarkerBeanToOptions(it: MarkerBean): ThingMapMarkerOptions =
        ThingMapMarkerOptions().also { options ->
            val createBitmap =
                it.iconPath?.let { path -> createBitmap(path, it.width, it.height) }
            // Without an icon, or when loading fails, a 1 by 1 ARGB_8888 bitmap is used. Its
            // pixels start at zero, so it is transparent.
            val defaultBitmap: Bitmap =
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            options.icon = createBitmap ?: defaultBitmap
            options.rotate = it.rotate
            options.anchorU = it.anchorU
            options.anchorV = it.anchorV
            options.latitude = it.latitude
            options.longitude = it.longitude
            // Callout anchors are scaled into pixel offsets. Example: anchorX 2 with ratio 3.5
            // gives offsetX 7.
            options.offsetX = ((it.callout?.anchorX ?: 0) * mSizeRatio).toInt()
            options.offsetY = ((it.callout?.anchorY ?: 0) * mSizeRatio).toInt()
            // hasOffset is false only when both anchors are 0 or missing.
            options.hasOffset = !(((it.callout?.anchorX ?: 0) == 0 && (it.callout?.anchorY ?: 0) == 0))
            options.title = getCallOutTitle(it)
        }

    /**
     * The callout's content is preferred over the marker's title, and both may be null.
     */
    private fun getCallOutTitle(marker: MarkerBean?): String? =
        marker?.callout?.content ?: marker?.title

    /**
     * Adds markers on the UI thread and tags each with its bean, so getMarkers and the event
     * handlers can map it back to its id. Markers the presenter fails to add are skipped. A null
     * list adds nothing. The caller returns before the work runs.
     */
    private fun dealMarkerBeans(markers: ArrayList<MarkerBean>?) {
        var thingMapMarkerOptions: ThingMapMarkerOptions?
        var iThingMapMarker: IThingMapMarker?

        ThreadEnv.ui().execute {
            markers?.forEach {
                thingMapMarkerOptions =
                    transformMarkerBeanToOptions(it)
                iThingMapMarker =
                    mMapPresenter?.addMarker(thingMapMarkerOptions)
                iThingMapMarker
                    ?: return@forEach
                iThingMapMarker?.tag = it
            }
        }
    }

    /**
     * Builds an id-to-marker map in the presenter's order. Markers without a MarkerBean tag are
     * skipped, and when two markers share an id the later one wins.
     */
    private fun getMarkers(): LinkedHashMap<Int, IThingMapMarker> =
        LinkedHashMap<Int, IThingMapMarker>().also { map ->
            val originMarkers = mMapPresenter?.markers()
            L.d(TAG, "getMarkers  originMarkers size = ${originMarkers?.size}")
            originMarkers?.forEach { marker ->
                val tag = marker.tag
                if (tag !is MarkerBean) {
                    return@forEach
                }
                // tryChangeMarker removes entries from this map as it matches them, so it must be
                // a fresh copy on each call.
                map[tag.id] = marker
            }
        }

    // Updates markers already on the map in place, adds new ones and removes those no longer listed
    private fun tryChangeMarker(paramsMap: Map<String, Any?>) {
        val origin = getMarkers()
        val newAdd = ArrayList<MarkerBean>()
        val markersParam = paramsMap["markers"]
        // A markers value that is not a list, or an empty list, leaves newAdd empty. The else
        // branch below then clears every marker.
        if (markersParam is List<*> && markersParam.isNotEmpty()) {
            newAdd.addAll(
                JSON.parseArray(
                    JSON.toJSONString(paramsMap["markers"]),
                    MarkerBean::class.java
                )
            )
        }
        // The diff runs only when markers exist on both sides. Otherwise all markers are cleared
        // and the new list is added through dealMarkerBeans.
        if (origin.isNotEmpty() && newAdd.isNotEmpty()) {
            // New beans are keyed by id, and a later duplicate replaces an earlier one.
            val newAddSet = LinkedHashMap<Int, MarkerBean>().also { set ->
                newAdd.forEach {
                    set[it.id] = it
                }
            }

            // The two tapped markers are updated in place first and then dropped from both maps,
            // so the general pass below does not touch them again.
            mLastSelectedMarkerId?.let {
                val oldBean = newAddSet.remove(it)
                if (oldBean != null) {
                    origin.remove(it).also { marker ->
                        marker?.update(transformMarkerBeanToOptions(oldBean))
                        marker?.tag = oldBean
                    }
                }
            }


            mCurrentSelectedMarkerId?.let {
                val oldBean = newAddSet.remove(it)
                if (oldBean != null) {
                    origin.remove(it).also { marker ->
                        marker?.update(transformMarkerBeanToOptions(oldBean))
                        marker?.tag = oldBean
                    }
                }
            }

            // Only an idle moving marker is affected. It is dropped when its id is in the new
            // list, or when it has no id pair. While it is animating, it is left alone.
            if (mMovingMarker != null && !mMovingMarkerIsMoving) {
                mMovingMarkerIdPair?.let {
                    val selectedId = it.first
                    val filter = newAddSet.filter { entry -> entry.key == selectedId }
                    if (filter.isNotEmpty()) {
                        L.w(TAG, "filter.isNotNullOrEmpty() clear")
                        clearMovingMarker()
                    }
                } ?: let {
                    L.w(TAG, "clearMovingMarker because mMovingMarkerIdPair == null")
                    clearMovingMarker()
                }
            }


            // Ids already on the map are updated in place and keep their marker object. New ids
            // are added and tagged with their bean.
            newAddSet.forEach { (key, value) ->
                if (origin[key] != null) {
                    origin.remove(key).also { marker ->
                        marker?.update(transformMarkerBeanToOptions(value))
                        marker?.tag = value
                    }
                } else {
                    mMapPresenter?.addMarker(transformMarkerBeanToOptions(value))?.also {
                        it.tag = value
                    }
                }
            }
            // Whatever is left in origin was not in the new list, so those markers are removed.
            if (origin.isNotEmpty()) {
                origin.forEach { (_, marker) -> marker.remove() }
            }
        } else {
            customClearMarkers()
            dealMarkerBeans(newAdd)
        }
    }

    /**
     * Builds the map view. It sets the size ratio and the info window, saves the first props for
     * mapViewReady and creates the presenter with onCreate then onResume. If any of this throws,
     * the ready lock is opened so change does not wait.
     */
    override fun createView(nativeApi: Map<String, Any>): View? {
        mSizeRatio = calcSizeRatio(wrapperContext);
        val infoWindow = DefaultMarkerInfoWindow(wrapperContext, ctx)
        infoWindow.setSizeRatio(mSizeRatio);
        mInfoView = infoWindow
        initConfig = getParamsFormNativeApiData(nativeApi)
        val mapInitConfig = beforeMapCreate(initConfig)
        try {
            this.mMapPresenter = MapViewPresenter(wrapperContext, this)
            mMapPresenter?.onCreate(null, mapInitConfig)
            mMapPresenter?.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
            mapViewReadyLock.open()
        }
        // When the presenter could not be built, this returns null.
        mView = mMapPresenter?.mapView as View?
        return mView
    }

    /**
     * Turns the first props into a MapInitConfig. scale sets the zoom, and the map locates itself
     * only when a coordinate is missing. With null props, only the map type step runs.
     */
    private fun beforeMapCreate(params: Map<String, Any>?): MapInitConfig {
        val mapInitConfig = MapInitConfig()
        if (params != null) {
            val scale = params["scale"]
            val zoomLevel = scale?.toString()?.toFloatOrNull() ?: DEFAULT_ZOOM_LEVEL
            mapInitConfig.zoomLevel = zoomLevel
            // Example: latitude without longitude still turns autoLocate on.
            if (params["longitude"] == null || params["latitude"] == null) {
                mapInitConfig.autoLocate = true
            } else {
                mapInitConfig.autoLocate = false
            }
        }
        return setMapTypeKit(mapInitConfig, params)
    }

    private fun setMapTypeByPresenter(params: Map<String, Any?>?) {
        try {
            // mapType must read as an integer; anything else falls back. The fallback sets type 0
            // when the app UI mode is 1, and 1 otherwise.
            val mapType = params?.get("mapType")?.toString()?.toIntOrNull() ?: -1
            L.d(TAG, "setMapTypeByPresenter mapType = $mapType")
            if (mapType == -1) {
                mMapPresenter?.let { it.mapType = if (ThingTheme.getAppUiMode() == 1) 0 else 1 }
                L.w(TAG, "setMapTypeByPresenter invalid mapType, use default")
                return
            }
            mMapPresenter?.mapType = mapType
        } catch (t: Throwable) {
            // If setting the type throws, type 1 is tried in the catch.
            mMapPresenter?.mapType = 1
            L.e(
                TAG,
                "setMapTypeByPresenter setMapType error = ${t.localizedMessage}",
                t
            )
        }
    }

    /**
     * Unlike setMapTypeByPresenter, mapType counts here only as an Int instance, so "2" or a Long
     * takes the default path. That path sets night mode from the theme instead of a type.
     */
    private fun setMapTypeKit(
        mapInitConfig: MapInitConfig,
        params: Map<String, Any>?,
    ): MapInitConfig =
        mapInitConfig.also { map ->
            try {
                val mapType = (params?.get("mapType") as? Int) ?: -1
                L.d(TAG, "beforeMapCreate mapType = $mapType")
                if (mapType != -1) {
                    map.mapType = mapType
                    return@also
                }
                map.setMapNightMode(ThingTheme.getAppUiMode() == 1)
                L.w(TAG, "beforeMapCreate invalid mapType, use default")
            } catch (t: Throwable) {
                L.e(
                    TAG,
                    "beforeMapCreate setMapType error = ${t.localizedMessage}",
                    t
                )
            }
        }

    /**
     * Sends a regionchange event with type begin or end, plus scale, longitude and latitude. The
     * scale comes from the location, then the presenter, then the default. Each coordinate falls
     * back to its default.
     */
    private fun onRegionChange(isBegin: Boolean, thingMapLocation: ThingMapLocation?) {
        onEvent(
            this,
            ctx, "regionchange",
            mutableMapOf<String, Any>(Pair("type", if (isBegin) "begin" else "end")).also {
                it["scale"] = thingMapLocation?.zoomLevel ?: mMapPresenter?.currentZoomLevel
                ?: DEFAULT_ZOOM_LEVEL
            }.also { it["longitude"] = thingMapLocation?.longitude ?: DEFAULT_LNG }
                .also { it["latitude"] = thingMapLocation?.latitude ?: DEFAULT_LAT }.toMap()
        )
    }


    /**
     * Removes and forgets every circle, polygon and polyline. Markers are not touched.
     */
    private fun releaseAllCovers() {
        mIThingMapPolygons.forEach { polygon -> polygon.remove() }
        mIThingMapPolygons.clear()
        mIThingMapCircles.forEach { circle -> circle.remove() }
        mIThingMapCircles.clear()
        mIThingMapPolylines.forEach { polyline -> polyline.remove() }
        mIThingMapPolylines.clear()
    }

    /**
     * Turns a color string into a color int through the diff-layer service for this mini app.
     * Returns defaultValue for a null or empty string, when no service is found, or when parsing
     * throws.
     */
    private fun tryParseColor(colorStr: String?, defaultValue: Int = 0): Int {
        try {
            if (!colorStr.isNullOrEmpty()) {
                // The lookup is repeated on each call until a service is found, then the service
                // is cached.
                if (mColorService == null) {
                    mColorService = kotlin.run {
                        MicroServiceManager.getInstance()
                            .findServiceByInterface<AbsMiniAppDiffLayerService>(
                                AbsMiniAppDiffLayerService::class.java.name
                            )
                    }
                }
                mColorService?.also {
                    return it.parseColorInt(getMiniAppId(ctx), colorStr)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.d(
                TAG,
                "tryParseColor failed which color is : $colorStr, ${e.localizedMessage}"
            )
        }
        return defaultValue
    }

}

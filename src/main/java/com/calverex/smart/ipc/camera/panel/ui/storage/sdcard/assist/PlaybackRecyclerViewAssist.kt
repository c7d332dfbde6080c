/*
 * Drives the playback event list panel inside a container view: it looks up the list, loading
 * frame, empty-state views and time bar once at construction, then switches their visibility as
 * loading, empty and data states arrive. init(devId) must be called to build the adapter; until
 * then, list data, first-frame and scroll calls only change visibility or do nothing. mEmptyType
 * is the shared state: listDataEmpty records it, and updateTimeRangeEmpty and screenChange read it
 * to decide what to show. A tap on a list row passes through the listener's recording check before
 * the presenter seeks playback.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.assist

import android.app.Activity
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean
import com.calverex.smart.camera.uiview.timerrulerview.PlayBackTimebarView
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.sdcard.adapter.PlaybackEventListAdapter
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter

/**
 * RecyclerView Assist Class
 */
class PlaybackRecyclerViewAssist(
    private val activity: Activity,
    private val containerView: View,
    private val presenter: IPlayBackPresenter,
    private val listener: PlaybackRecyclerViewAssistListener,
) {

    /**
     * Loading layout of the event data list
     */
    private var mFlLoading: FrameLayout? = null

    /**
     * Container shown when the event list is empty
     */
    private var mTimeRangeEmptyLL: LinearLayout? = null

    /**
     * Icons for prompting empty data lists
     */
    private var mTimeRangeEmptyIV: ImageView? = null

    /**
     * Text prompts for empty data lists
     */
    private var mTimeRangeEmptyTV: TextView? = null

    /**
     * Guide text shown on an empty list when recording is switched off
     */
    private var mTimeRangeEmptyTVGuideUser: TextView? = null

    /**
     * List of event records
     */
    private var mTimeRangeListView: RecyclerView? = null

    /**
     * Event record list adapter
     */
    private var mTimeRangeAdapter: PlaybackEventListAdapter? = null

    /**
     * Time Axis Control View
     */
    private var mTimerBarView: PlayBackTimebarView? = null

    /**
     * Built in the init block and handed to the adapter in init(devId), so row taps reach it only
     * after that call.
     */
    private val mOnTimeRangeClickListener: PlaybackEventListAdapter.OnItemClickListener

    /**
     * The last state passed to listDataEmpty, or NONE by default. screenChange shows the empty
     * container in portrait for any value other than NONE, and updateTimeRangeEmpty acts only when
     * it is NO_DATA.
     */
    var mEmptyType: ListDataEmptyType = ListDataEmptyType.NONE

    init {
        // findView must run before the tint below, so the color filter applies to the icon it
        // finds. Any view missing from the container stays null, and later methods skip it.
        findView()

        // The tint depends on the active theme: darker grey under oldCameraTheme, light grey under
        // any other theme.
        val emptyIconColor =
            if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) "#696969" else "#D9D9D9"
        mTimeRangeEmptyIV?.setColorFilter(Color.parseColor(emptyIconColor))

        mOnTimeRangeClickListener =
            PlaybackEventListAdapter.OnItemClickListener { bean, i ->
                if (mTimerBarView != null && !mTimerBarView!!.isSelectTimeArea) {

                    // Seeking waits on the listener's recording check. The presenter seeks and the
                    // row is highlighted only when the callback's onStop runs, so a listener that
                    // never calls onStop turns the tap into a no-op.
                    listener.onCheckRecordingAction(object : RecordCallback() {
                        override fun onStop() {
                            presenter.seekPlayVideo(bean)
                            if (mTimeRangeAdapter != null) {
                                mTimeRangeAdapter?.setSelectedPosition(i)
                            }
                        }
                    })
                }
            }
        mEmptyType = ListDataEmptyType.NONE
    }

    /**
     * Each lookup returns null if the container lacks that id; every method that uses these fields
     * null-checks them first.
     */
    private fun findView() {
        mFlLoading = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.fl_record_list_loading)
        mTimeRangeEmptyLL = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_record_empty)
        mTimeRangeEmptyTVGuideUser = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.tv_cloud_record_empty_guide_user)
        mTimeRangeListView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.rv_cloud_record_list)
        mTimerBarView = findViewById(com.calverex.smart.ipc.camera.panel.ui.R.id.camera_time_bar)
    }

    /**
     * T is inferred from the field the result is assigned to, so one helper serves every view type
     * in findView.
     */
    private fun <T : View> findViewById(resId: Int): T? {
        return containerView.findViewById(resId)
    }

    /**
     * Only visibility is toggled; the adapter and its data are left untouched.
     */
    private fun hideRangeListView(isHideRangeListView: Boolean) {
        if (isHideRangeListView) {
            if (mTimeRangeListView != null) {
                mTimeRangeListView!!.visibility = View.GONE
            }
        } else {
            if (mTimeRangeListView != null) {
                mTimeRangeListView!!.visibility = View.VISIBLE
            }

        }
    }

    private fun showLoading(isShowLoading: Boolean) {
        if (isShowLoading) {
            if (null != mFlLoading) {
                mFlLoading!!.visibility = View.VISIBLE
            }
        } else {
            if (null != mFlLoading) {
                mFlLoading!!.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing unless mEmptyType is NO_DATA, so other empty states keep the content
     * listDataEmpty set. It is called from listDataEmpty and onResume, so returning to the screen
     * re-reads the record switch and refreshes the guide.
     */
    private fun updateTimeRangeEmpty() {
        val isSupportRecordSwitch: Boolean
        if (ListDataEmptyType.NO_DATA == mEmptyType) {
            mTimeRangeEmptyIV?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.camera_storage_no_data)
            // Without playback V2, the not-supported text is set but the text, icon and guide are
            // all hidden, which leaves the empty container visible with nothing shown inside it.
            if (presenter.isSupportPlayBackV2()) {
                mTimeRangeEmptyTV?.visibility = View.VISIBLE
                mTimeRangeEmptyIV?.visibility = View.VISIBLE
                mTimeRangeEmptyTV?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_sdcard_empty_no_record)

                // Show the guide only when recording is supported but switched off
                isSupportRecordSwitch = (presenter.isDPSupportByCode("record_switch")
                        && !presenter.getRecordSwitch())

                // For example, if the device supports record_switch and getRecordSwitch() returns
                // false, the underlined guide is shown. If the switch returns true, or the DP is
                // unsupported, the guide is hidden.
                if (isSupportRecordSwitch) {
                    if (null != mTimeRangeEmptyTVGuideUser) {
                        mTimeRangeEmptyTVGuideUser!!.visibility = View.VISIBLE
                    }

                    val guideUserText: String =
                        activity.getString(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_sdcard_empty_guide_user)
                    val underlineText: Spannable = SpannableString(guideUserText)
                    // The span covers the whole string, from 0 to its length. With
                    // EXCLUSIVE_EXCLUSIVE, text inserted at either end would not be underlined.
                    underlineText.setSpan(
                        UnderlineSpan(),
                        0,
                        guideUserText.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (null != mTimeRangeEmptyTVGuideUser) {
                        mTimeRangeEmptyTVGuideUser!!.text = underlineText
                    }
                } else {
                    if (null != mTimeRangeEmptyTVGuideUser) {
                        mTimeRangeEmptyTVGuideUser!!.visibility = View.GONE
                    }
                }
            } else {
                mTimeRangeEmptyTV?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_sdcard_empty_not_support_record)
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE

                mTimeRangeEmptyTV?.visibility = View.GONE
                mTimeRangeEmptyIV?.visibility = View.GONE
            }
        }
    }

    /**
     * The adapter exists only after this call, so onRecvFirstFrame, scrollSelectedPosition and
     * updateTimeRangeList skip the adapter until then. The adapter is built even when the list
     * view is missing, but it is attached only when the view exists.
     */
    fun init(devId: String?) {
        // A vertical, non-reversed layout; the orientation is set again on the next line.
        val linearLayoutManager: CenterLayoutManager =
            CenterLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        if (mTimeRangeListView != null) {
            mTimeRangeListView!!.layoutManager = linearLayoutManager
        }
        mTimeRangeAdapter =
            PlaybackEventListAdapter(
                activity,
                mTimeRangeListView,
                devId,
                mOnTimeRangeClickListener,
                presenter
            )

        // Set up the flip mode of the device
        val cameraFlipMode: CameraFlipMode? = FlipUtils.getDeviceFlipType(devId)
        // The flip mode is looked up by device id and handed to the adapter before the adapter is
        // attached to the view.
        mTimeRangeAdapter?.setFlipType(cameraFlipMode)

        // With no list view there is nowhere to attach the adapter. It still exists, so the
        // forwarding methods below keep working.
        if (mTimeRangeListView == null) return

        mTimeRangeListView!!.adapter = mTimeRangeAdapter
    }

    /**
     * Each value other than NONE has its own branch in listDataEmpty. NONE only hides the empty
     * container.
     */
    enum class ListDataEmptyType {
        /**
         * Default state, nothing empty to show
         */
        NONE,

        /**
         * No data
         */
        NO_DATA,

        /**
         * No permission
         */
        NO_PERMISSION,

        /**
         * Network error
         */
        NETWORK_ERROR,

        /**
         * Device off-line
         */
        DEVICE_OFFLINE
    }

    /**
     * Set the list empty state
     *
     * @param emptyType the empty state to show
     */
    fun listDataEmpty(emptyType: ListDataEmptyType) {
        mEmptyType = emptyType

        // Every branch except the NONE branch hides the list and the loading frame. DEVICE_OFFLINE
        // also hides the whole empty container, so neither the list nor a message is visible.
        when (emptyType) {
            ListDataEmptyType.NO_PERMISSION -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE

                // Hide the guide button
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                // For no permission, the guide is hidden and its own icon and text are shown.
                mTimeRangeEmptyTV?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.ipc_playbacks_list_no_permission)
                mTimeRangeEmptyTV?.visibility = View.VISIBLE
                mTimeRangeEmptyIV?.visibility = View.VISIBLE
                mTimeRangeEmptyIV?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.camera_storage_no_permission)

                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NETWORK_ERROR -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                // Hide the guide button
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE

                // Network errors reuse the no-data image and pair it with the network error text.
                mTimeRangeEmptyIV?.setImageResource(com.calverex.smart.ipc.camera.panel.ui.R.drawable.camera_storage_no_data)
                mTimeRangeEmptyTV?.setText(com.calverex.smart.ipc.camera.panel.ui.R.string.network_error)
                mTimeRangeEmptyTV?.visibility = View.VISIBLE
                mTimeRangeEmptyIV?.visibility = View.VISIBLE
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NO_DATA -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                // The container is made visible first; updateTimeRangeEmpty then fills it, and may
                // hide its text and icon when playback V2 is unsupported.
                updateTimeRangeEmpty()
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.DEVICE_OFFLINE -> {
                mTimeRangeEmptyLL?.visibility =
                    View.GONE

                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyTV?.visibility = View.GONE
                mTimeRangeEmptyIV?.visibility = View.GONE

                hideRangeListView(true)
                showLoading(false)
            }
            else -> {
                // For NONE, only the empty container is hidden; the list and loading visibility
                // are left as they were.
                if (null == mTimeRangeEmptyLL) return
                mTimeRangeEmptyLL!!.visibility = View.GONE
            }
        }
    }

    /**
     * Does nothing before init(devId) has created the adapter.
     */
    fun onRecvFirstFrame() {
        if (mTimeRangeAdapter != null) {
            mTimeRangeAdapter!!.onRecvFirstFrame()
        }
    }

    /**
     * Only the NO_DATA content is refreshed; other empty states are not redrawn here.
     */
    fun onResume() {
        updateTimeRangeEmpty()
    }

    /**
     * Hides the list and shows the loading frame; the empty container's visibility is not changed.
     */
    fun readToLoadingEventData() {
        hideRangeListView(true)
        showLoading(true)
    }

    /**
     * In portrait, any empty state other than NONE shows the empty container and hides the list,
     * while NONE shows the list. In landscape, the list, the empty container and the loading frame
     * are all hidden. In portrait with DEVICE_OFFLINE, the container is made visible, but its
     * children stay hidden from listDataEmpty.
     */
    fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            if (mEmptyType != ListDataEmptyType.NONE) {
                if (null != mTimeRangeEmptyLL) {
                    mTimeRangeEmptyLL!!.visibility = View.VISIBLE
                }
                hideRangeListView(true)
                showLoading(false)
            } else {
                if (null != mTimeRangeEmptyLL) {
                    mTimeRangeEmptyLL!!.visibility = View.GONE
                }
                hideRangeListView(false)
                showLoading(false)
            }
        } else {
            if (null != mTimeRangeEmptyLL) {
                mTimeRangeEmptyLL!!.visibility = View.GONE
            }
            hideRangeListView(true)
            showLoading(false)
        }
    }

    /**
     * Forwards the playback time to the adapter so it can pick and scroll to the matching row.
     * Does nothing before init(devId).
     */
    fun scrollSelectedPosition(timestamp: Long) {
        if (null != mTimeRangeAdapter) {
            mTimeRangeAdapter!!.scrollSelectedPositionByPlayTimestamp(timestamp)
        }
    }

    /**
     * The loading frame is hidden first in both paths. A null or empty list goes to the NO_DATA
     * empty state. Otherwise the list is shown, the data and key are passed to the adapter, and
     * the list scrolls to the current piece. This method neither resets mEmptyType nor hides the
     * empty container.
     */
    fun updateTimeRangeList(
        timeRangeBeans: List<TimePieceBean>?,
        currentTimeStamp: TimePieceBean?,
        mEncryptKey: String?
    ) {
        showLoading(false)
        if (null == timeRangeBeans || timeRangeBeans.size == 0) {
            listDataEmpty(ListDataEmptyType.NO_DATA)
            return
        } else {
            hideRangeListView(false)

            if (mTimeRangeAdapter != null) {
                // The data is updated before the scroll below, so the selected position is looked
                // up in the new list.
                mTimeRangeAdapter!!.updateData(timeRangeBeans, mEncryptKey)
            }

            if (mTimeRangeAdapter != null) {
                mTimeRangeAdapter!!.scrollSelectedPosition(currentTimeStamp)
            }
        }
    }

    /**
     * Implemented by the host. It decides whether a row tap may seek, and allows it by calling the
     * callback's onStop.
     */
    interface PlaybackRecyclerViewAssistListener {
        fun onCheckRecordingAction(callback: RecordCallback)
    }

}

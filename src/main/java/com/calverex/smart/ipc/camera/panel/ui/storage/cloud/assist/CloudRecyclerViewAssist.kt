/*
 * Drives the cloud-recording list panel inside a container view: it finds the loading overlay, the
 * empty-state block, the recycler list and the time bar, then switches which of them is visible as
 * loading, data, empty, permission and network states come in. The presenter supplies device facts
 * (AI configuration, door lock type, motion switch, selected AI codes), and these pick the
 * empty-state image, the text and whether the underlined guide link shows. The adapter is created
 * only in init, so init has to run before list updates or scrolling take effect. The last state
 * given to listDataEmpty is kept so that onResume and screenChange can restore the matching
 * layout. A tap on a list item goes through the listener's recording check before playback starts.
 */
package com.calverex.smart.ipc.camera.panel.ui.storage.cloud.assist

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
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.camera.base.callback.RecordCallback
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.panel.ui.storage.base.adapter.CenterLayoutManager
import com.calverex.smart.ipc.camera.panel.ui.storage.cloud.adapter.TimeRangeListAdapter
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean

/**
 * Every view reference comes from mContainerView, so that view must already hold the cloud record
 * layout ids when this is constructed.
 */
class CloudRecyclerViewAssist(private val activity: Activity,private val mContainerView: View,private val presenter: ICameraCloudPresenter<ICameraCloudView, ICameraCloudModel, AIDetectEventBean>,private val listener: CloudRecyclerViewAssistListener
) {
    /**
     * The view fields are nullable and used only through safe calls, so an id missing from the
     * container silently disables the updates for that view.
     */
    private var mFlLoading: FrameLayout? = null
    private var mTimeRangeEmptyLL: LinearLayout? = null
    private var mTimeRangeEmptyIV: ImageView? = null
    private var mTimeRangeEmptyTV: TextView? = null
    private var mTimeRangeEmptyTVGuideUser: TextView? = null

    private var mTimeRangeListView: RecyclerView? = null
    private var mTimeBarViewFl: FrameLayout? = null
    private var mTimerBarView: CloudTimebarView? = null
    /**
     * Stays null until init creates it, and calls through it before then do nothing.
     */
    internal var mTimeRangeAdapter: TimeRangeListAdapter? = null

    /**
     * Starts as NONE and is changed only by listDataEmpty; onResume and screenChange read it to
     * decide what to show again.
     */
    private var mEmptyType: ListDataEmptyType = ListDataEmptyType.NONE

    /**
     * Assigned in the init block, so it already exists when init(devId, screenWidth) hands it to
     * the adapter.
     */
    private val mOnTimeRangeClickListener: TimeRangeListAdapter.OnItemClickListener

    init {
        // Has to run before the tint below, which uses mTimeRangeEmptyIV.
        findView()
        //根据主题设置颜色
        val emptyIvTint =
            if (CameraUIThemeUtils.getCurrentThemeResId() == com.calverex.smart.ipc.camera.ui.R.style.oldCameraTheme) {
                "#262626"
            } else {
                "#D9D9D9"
            }
        // The old camera theme gets the darker gray tint and any other theme gets the light gray.
        mTimeRangeEmptyIV?.setColorFilter(Color.parseColor(emptyIvTint))

        mOnTimeRangeClickListener = TimeRangeListAdapter.OnItemClickListener { bean, position ->
            if (mTimerBarView?.isSelectTimeArea == false) {
                // Playback and the highlight change happen only once the listener calls onStop,
                // which means a running recording can block the switch.
                listener.onCheckRecordingAction(object: RecordCallback(){
                    override fun onStop() {
                        presenter.playByTimeRangeData(bean)
                        mTimeRangeAdapter?.setSelectedPosition(position)
                    }

                })

            }
        }
    }
    /**
     * The result type is inferred from the field being assigned, so a wrong id–type pairing fails
     * at that assignment.
     */
    private fun <T : View?> findViewById(@IdRes id: Int): T {
        return mContainerView.findViewById(id)
    }

    private fun findView() {
        mFlLoading = findViewById(R.id.fl_record_list_loading)
        mTimeRangeEmptyLL = findViewById(R.id.ll_cloud_record_empty)
        mTimeRangeEmptyIV = findViewById(R.id.iv_cloud_record_empty)
        mTimeRangeEmptyTV = findViewById(R.id.tv_cloud_record_empty)
        mTimeRangeEmptyTVGuideUser = findViewById(R.id.tv_cloud_record_empty_guide_user)
        mTimeRangeEmptyTVGuideUser?.setOnClickListener{
            val aiDetectConfigBean = presenter.getAIDetectConfigBean()
            // A null config counts as a non-AI device.
            listener.onGuideUserClick(aiDetectConfigBean?.isAiDevice == true)
        }
        mTimeRangeListView = findViewById(R.id.rv_cloud_record_list)
        mTimeBarViewFl = findViewById(R.id.fl_time_bar_container)
        mTimerBarView = findViewById(R.id.camera_time_bar)
    }

    private fun hideRangeListView(hide: Boolean) {
        if (hide) {
            mTimeRangeListView?.visibility = View.GONE
        } else {
            mTimeRangeListView?.visibility = View.VISIBLE
        }
    }
    private fun showLoading(show: Boolean) {
        if (show) {
            mFlLoading?.visibility = View.VISIBLE
        } else {
            mFlLoading?.visibility = View.GONE
        }
    }

    /**
     * Fills the empty block for plain cloud storage only.
     */
    private fun updateTimeRangeEmpty(){
        val aiDetectConfigBean: AIDetectConfigBean? = presenter.getAIDetectConfigBean()
        // If the device is an AI device, this returns early and leaves the
        // previous image and text in place.
        if (aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice()) return
        //普通云存储才执行以下逻辑
        mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
        mTimeRangeEmptyTV?.setText(R.string.ipc_cloud_empty_no_record)
        // The guide is hidden for door lock devices, for devices without the motion_switch point,
        // or when motion is already on; for example, a supported device with the switch off shows
        // the link.
        if (presenter.isDoorLockBizType() || !presenter.isDPSupportByCode("motion_switch") || presenter.getMotionSwitch()){
            mTimeRangeEmptyTVGuideUser?.visibility= View.GONE
        }else{
            //处于关闭状态的设备，可以显示
            mTimeRangeEmptyTVGuideUser?.visibility= View.VISIBLE
            val guildUserTips = activity.getString(R.string.ipc_cloud_empty_guide_user)
            val span = SpannableString(guildUserTips)
            // The underline spans the whole string, from 0 to its length.
            span.setSpan(UnderlineSpan(), 0, guildUserTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            mTimeRangeEmptyTVGuideUser?.text = span

        }
    }

    /**
     * screenWidth is not used here.
     */
    fun init(devId: String?, screenWidth: Int) {
        val layoutManager= CenterLayoutManager(activity, RecyclerView.VERTICAL, false)
        layoutManager.orientation = RecyclerView.VERTICAL
        mTimeRangeListView?.layoutManager = layoutManager
        mTimeRangeAdapter = TimeRangeListAdapter(activity, mTimeRangeListView, devId, mOnTimeRangeClickListener,presenter)
        // The flip type comes from the device id and reaches the adapter before the adapter is
        // attached to the list.
        val type = FlipUtils.getDeviceFlipType(devId)
        mTimeRangeAdapter?.setFlipType(type)
        mTimeRangeListView?.adapter = mTimeRangeAdapter
    }

    /**
     * Every non-NONE branch shows the empty block, hides the list and stops the spinner; NONE only
     * hides the empty block and leaves the list and spinner as they were.
     */
    fun listDataEmpty(emptyType: ListDataEmptyType) {
        this.mEmptyType = emptyType
        L.i(TAG, "listDataEmpty, emptyType=$emptyType")
        when (emptyType) {
            ListDataEmptyType.NONE -> {
                mTimeRangeEmptyLL?.visibility = View.GONE
            }
            ListDataEmptyType.NO_DATA -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                val aiDetectConfigBean: AIDetectConfigBean? = presenter.getAIDetectConfigBean()
                // AI devices get the AI-specific empty content; a null config falls back to the
                // plain one.
                if (aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice()) {
                    updateAITimeRangeEmpty()
                } else {
                    updateTimeRangeEmpty()
                }
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NO_PERMISSION -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                // The guide is hidden here because an earlier NO_DATA state may have made it
                // visible.
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                mTimeRangeEmptyTV?.setText(R.string.ipc_playbacks_list_no_permission)
                mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_permission)
                hideRangeListView(true)
                showLoading(false)
            }
            ListDataEmptyType.NETWORK_ERROR -> {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                // The guide is hidden here for the same reason; only the image depends on whether
                // the device is AI.
                mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
                val aiDetectConfigBean = presenter.getAIDetectConfigBean()
                if (aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice) {
                    mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
                } else {
                    mTimeRangeEmptyIV?.setImageResource(R.drawable.camera_storage_no_data)
                }
                mTimeRangeEmptyTV?.setText(R.string.network_error)
                hideRangeListView(true)
                showLoading(false)
            }
        }
    }

    fun onResume() {
        // Only the NO_DATA state is redrawn, because its text and guide link depend on presenter
        // values that may have changed while paused.
        if (mEmptyType == ListDataEmptyType.NO_DATA) {
            val aiDetectConfigBean: AIDetectConfigBean? = presenter.getAIDetectConfigBean()
            if (aiDetectConfigBean != null && aiDetectConfigBean.isAiDevice) {
                updateAITimeRangeEmpty()
                return
            }
            updateTimeRangeEmpty()
        }
    }

    /**
     * Shows the spinner in place of the list but leaves the empty block's visibility alone.
     */
    fun readToLoadingEventData() {
        hideRangeListView(true)
        showLoading(true)
    }
     /**
      * In landscape the empty block, list and spinner are all hidden; in portrait the empty block
      * or the list comes back depending on mEmptyType.
      */
     fun screenChange(isPortrait: Boolean) {
        if (isPortrait) {
            if (mEmptyType != ListDataEmptyType.NONE) {
                mTimeRangeEmptyLL?.visibility = View.VISIBLE
                hideRangeListView(true)
                showLoading(false)
            } else {
                mTimeRangeEmptyLL?.visibility = View.GONE
                hideRangeListView(false)
                showLoading(false)
            }
        } else {
            mTimeRangeEmptyLL?.visibility = View.GONE
            hideRangeListView(true)
            showLoading(false)
        }
    }
    interface CloudRecyclerViewAssistListener{
        /**
         * 检查录制状态，可继续时回调 callback 的 onStop
         */
        fun onCheckRecordingAction(callback: RecordCallback)

        /**
         * 点击空列表的引导提示
         */
        fun onGuideUserClick(isAiDevice: Boolean)
    }

    /**
     * 滚动到指定时间戳（毫秒）
     */
    fun scrollSelectedPosition(timestamp: Long) {
        // Converts milliseconds to seconds with integer division, so 90_500 ms becomes 90 and the
        // remainder is dropped.
        mTimeRangeAdapter?.scrollSelectedPosition(timestamp/1000)
    }

    fun updateTimeRangeList(timeRangeBeans: List<TimeRangeBean>?, timeRangeGroupBeans: List<CloudTimeRangeGroupBean>?, currentTimeStamp: Long, encryptKey: String?) {
        showLoading(false)
        hideRangeListView(false)
        // The selected AI codes are set before updateData so that the new rows are built with the
        // current selection.
        mTimeRangeAdapter?.setSelectedAICodes(presenter.getSelectedAiCodes())
        mTimeRangeAdapter?.updateData(timeRangeBeans,encryptKey)
        L.i(TAG, "updateTimeRangeList, scrollSelectedPotion=$currentTimeStamp")
        // currentTimeStamp is passed to the adapter unchanged, with no division.
        mTimeRangeAdapter?.scrollSelectedPosition(currentTimeStamp)
    }


    fun updateAITimeRangeEmpty() {
        val aiDetectConfigBean: AIDetectConfigBean? = presenter.getAIDetectConfigBean()
        // Returns without changes unless the config exists and marks an AI device.
        if (aiDetectConfigBean == null || !aiDetectConfigBean.isAiDevice) return
        mTimeRangeEmptyIV?.setImageResource(R.drawable.cam_aicloud_no_data)
        mTimeRangeEmptyTV?.setText(R.string.ipc_ai_cloud_empty_no_ai_record)
        val rereadConfigBean: AIDetectConfigBean? = presenter.getAIDetectConfigBean()
        // Only a switchState of 1 hides the guide; a null config on this second read, or any other
        // value, shows the underlined AI guide.
        if (rereadConfigBean == null || rereadConfigBean.switchState != 1) {
            //处于关闭状态的设备，可以显示
            mTimeRangeEmptyTVGuideUser?.visibility = View.VISIBLE
            val guildUserTips = activity.getString(R.string.ipc_ai_cloud_empty_guide_user)
            val span = SpannableString(guildUserTips)
            span.setSpan(
                UnderlineSpan(),
                0,
                guildUserTips.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTimeRangeEmptyTVGuideUser?.text = span
        } else {
            mTimeRangeEmptyTVGuideUser?.visibility = View.GONE
        }
    }
    companion object {
        /**
         * Log tag used by the L.i calls in this class.
         */
        private const val TAG = "[CLOUD]CloudRecyclerViewAssist"
    }
    /**
     * The states listDataEmpty can show; NONE means the list itself is visible rather than an
     * empty block.
     */
    enum class ListDataEmptyType {
        NONE, NO_DATA, NO_PERMISSION, NETWORK_ERROR
    }
}

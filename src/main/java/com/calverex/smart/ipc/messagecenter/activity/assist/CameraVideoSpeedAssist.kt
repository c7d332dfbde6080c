/*
 * Manages playback-speed choice for a video screen in two forms: an inline column of speed labels
 * built inside the activity's speed container, and a CloudPlaybackSpeedDialog created on first
 * use. A pick from either form goes through onSheetItemClick, which stores the label and passes a
 * numeric code to the caller's listener. showSpeedDialog maps that code back to a label. The
 * inline column slides in and out with view animations, and a shared isAnimation flag blocks a new
 * animation while one is running. The constructor must run on an activity whose layout already
 * contains the container view.
 */
package com.calverex.smart.ipc.messagecenter.activity.assist

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.calverex.smart.camera.uiview.dialog.CloudPlaybackSpeedDialog
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.ui.R

class CameraVideoSpeedAssist : CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    private var mSpeedDialog: CloudPlaybackSpeedDialog? = null

    /**
     * Holds the labels in display order, and the same list feeds both the inline items and the
     * dialog.
     */
    private var mSpeedData = ArrayList<String>()
    private var mSpeedClickCallback: CloudPlaybackSpeedDialog.OnSheetItemClickListener? = null

    private var mSpeedChooseView: LinearLayout? = null

    private var mContext: Activity? = null
    /**
     * Holds the inline TextViews in creation order; the click handler searches it by reference and
     * showSpeedView recolours from it.
     */
    private val mItems = ArrayList<TextView>()

    private val mSpeed1 = "1 X"
    private val mSpeed2 = "2 X"
    private val mSpeed4 = "4 X"

    /**
     * Holds the label form such as "2 X", not the numeric code, and stays empty until a speed is
     * shown or picked.
     */
    private var mSelectedSpeed = "";

    /**
     * Is true from onAnimationStart to onAnimationEnd; playAni drops any request made meanwhile,
     * so hiding during a slide-in has no effect.
     */
    private var isAnimation = false

    constructor(context: Activity, callback: CloudPlaybackSpeedDialog.OnSheetItemClickListener?) {
        mContext = context
        mSpeedClickCallback = callback

        mSpeedData.add(mSpeed1)
        mSpeedData.add(mSpeed2)
        mSpeedData.add(mSpeed4)

        // init dereferences this view with !!, so a layout without the container throws during
        // construction.
        mSpeedChooseView = context.findViewById(R.id.ll_video_msg_view_speed_container)
        init()
    }

    private fun createView(
        tagLayout: LinearLayout,
        txt: String,
        isWrapContent: Boolean
    ) {
        val item = TextView(mContext)
        item.text = txt
        var itemViewLayout: ViewGroup.MarginLayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        itemViewLayout.setMargins(
            mContext!!.resources.getDimension(R.dimen.thing_dp_4).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_4).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_4).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_4).toInt()
        )
        item.layoutParams = itemViewLayout
        item.setPadding(
            mContext!!.resources.getDimension(R.dimen.thing_dp_15).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_5).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_15).toInt(),
            mContext!!.resources.getDimension(R.dimen.thing_dp_5).toInt()
        )
        item.setTextColor(Color.parseColor("#E5FFFFFF"))
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext!!.resources.getDimension(R.dimen.thing_sp_16))
        item.gravity = Gravity.CENTER
        // Matches the clicked view by reference against mItems to read its label, and the "1 X"
        // default applies only if no match is found. The column hides itself after forwarding the
        // pick.
        RXClickUtils.clickView(item) {
            var selectedStr = mSpeed1
            for (speedItem in mItems){
                if (speedItem === it){
                    selectedStr = speedItem.text.toString()
                }
            }
            onSheetItemClick(selectedStr)
            hideSpeedView()
        }
        tagLayout.addView(item)
        mItems.add(item)
    }

    private fun init() {
        for (txt in mSpeedData)
            createView(mSpeedChooseView!!, txt, false)
    }

    /**
     * 获取当前速度文案
     */
    fun getSelectSpeedTxt(): String {
        // Strips the two-character " X" suffix, so "4 X" (length 3) becomes subSequence(0, 1),
        // which is "4". A label without the suffix is returned whole.
        return if (mSelectedSpeed.contains(" X")) {
            mSelectedSpeed.subSequence(0, mSelectedSpeed.length - 2).toString()
        } else {
            mSelectedSpeed
        }
    }

    /**
     * 隐藏速度选择view
     */
    fun hideSpeedView() {
        // Skips the slide-out when the column is already hidden, because visibility turns GONE
        // only when that animation ends.
        if (!isShowSpeedView())
            return
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE)
    }

    /**
     *判断速度view 是否显示
     */
    fun isShowSpeedView(): Boolean {
        return mSpeedChooseView!!.visibility == View.VISIBLE
    }

    /**
     * 判断底部面板是否显示
     */
    fun isSpeedDialogShow(): Boolean {
        return mSpeedDialog?.isShow() ?: false
    }

    override fun onSheetItemClick(item: String?) {
        // A null item is ignored. Both the dialog, registered in showSpeedDialog, and the inline
        // column call this method.
        item?.let {
            mSelectedSpeed = item
            // Maps labels to codes 1, 3 and 7. Any other string is still stored in mSelectedSpeed
            // but sends code 1.
            val speed = when (it) {
                mSpeed1 -> {
                    1
                }
                mSpeed2 -> {
                    3
                }
                mSpeed4 -> {
                    7
                }
                else -> {
                    1
                }
            }
            mSpeedClickCallback?.onSheetItemClick(speed.toString())
        }
    }

    /**
     * 动画播放
     * @param view 目标view
     * @param animResId 动画资源文件id
     * @param visibility 设置后目标view的状态
     */
    private fun playAni(view: View?, animResId: Int, visibility: Int) {
        val animation = AnimationUtils.loadAnimation(
            mContext,
            animResId
        )
        // Visibility changes only in onAnimationEnd, so the view keeps its old state for the whole
        // animation.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimation = true
            }

            override fun onAnimationEnd(animation: Animation) {
                view!!.visibility = visibility
                isAnimation = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // When the view is null or another animation is running, nothing starts and visibility
        // stays unchanged.
        if (!isAnimation && view != null) {
            view.startAnimation(animation)
        }
    }

    /**
     * 隐藏速度选择框
     */
    fun dismissSpeedDialog() {
        mSpeedDialog?.dismiss()
    }

    /**
     * 显示速度选择面板
     */
    fun showSpeedDialog(speed: Int) {
        // Builds the dialog and wires it to this object once, then reuses it on later calls.
        mSpeedDialog ?: let {
            mSpeedDialog = CloudPlaybackSpeedDialog(mContext!!)
            mSpeedDialog?.setData(mSpeedData)?.builder()!!.setCancelable(true)
                .setCanceledOnTouchOutside(true).setItemClickListener(this)
        }
        // Reverses the mapping in onSheetItemClick: 3 gives "2 X" and 7 gives "4 X", and any
        // unknown code falls back to "1 X".
        mSelectedSpeed = when (speed) {
            1 -> {
                mSpeed1
            }
            3 -> {
                mSpeed2
            }
            7 -> {
                mSpeed4
            }
            else -> {
                mSpeed1
            }
        }
        mSpeedDialog?.setLastMultiple(mSelectedSpeed)
        mSpeedDialog?.show()
    }

    /**
     * 显示速度选择view
     */
    fun showSpeedView() {
        // Compares each label by exact text, so at most one item is highlighted, and none is when
        // the selection is empty.
        for (item in mItems) {
            if (TextUtils.equals(item.text.toString(), mSelectedSpeed)) {
                item.setTextColor(Color.parseColor("#FF592A"))
            } else {
                item.setTextColor(Color.parseColor("#FFFFFF"))
            }
        }
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE)
    }

}

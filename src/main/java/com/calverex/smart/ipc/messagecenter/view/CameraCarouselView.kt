/*
 * Shows a list of MJPEG frame files as a slideshow in a Fresco SimpleDraweeView, advancing one
 * frame every 200 ms. startPlay posts switchImage on a SafeHandler, and switchImage reposts itself
 * until the list is empty or stopPlay clears the handler. The shared index field tracks the
 * current frame for switchImage, getSelectedItem and selectItem. Each displayed frame, including
 * every frame during playback, is passed to onSelectedItemCallback.
 */
package com.calverex.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File

class CameraCarouselView : SimpleDraweeView, Handler.Callback {
    private val dataList = mutableListOf<MJPEGInfoItemBean>()
    var isPlaying = false

    /** Flip mode of the camera image. */
    private var mFlipMode: CameraFlipMode = CameraFlipMode.CLOSE

    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    private var mHandler: SafeHandler? = null
    /**
     * This grows without bound during playback, so readers take it modulo the list size.
     */
    private var index = 0

    constructor(context: Context) : super(context) {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        mHandler = SafeHandler(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        mHandler = SafeHandler(context, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
        mHandler = SafeHandler(context, this)
    }

    private fun setContentImage(bean: MJPEGInfoItemBean) {
        val fileUri = Uri.fromFile(File(bean.filePath))
        setImageURI(fileUri)
        onSelectedItemCallback?.invoke(bean)

    }

    private fun switchImage() {
        // The index is incremented before display, so starting from index 0 with three items,
        // playback shows items 1, 2, 0, 1 and so on.
        index += 1
        val size = dataList.size
        // An emptied list gives no index, so playback stops instead of dividing by zero.
        val index = if (size > 0) index % size else -1
        if (index in 0 until size) {
            // The local index already holds the remainder, so the extra modulo yields the same
            // position.
            setContentImage(dataList[index % dataList.size])
            mHandler?.postDelayed({
                switchImage()
            }, 200L)
        } else {
            isPlaying = false
        }
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isNotEmpty()) {
            val size = dataList.size
            // A negative index, possible after selectItem, leaves a negative remainder (for
            // example, -1 % 3 = -1), which the range check turns into null.
            val i = index % dataList.size
            if (i in 0 until size) {
                return dataList[index % dataList.size]
            }
        }
        return null
    }

    fun setFlipType(flipMode: CameraFlipMode) {
        mFlipMode = flipMode
    }

    /**
     * Selects the given item if it is in the list, stopping playback.
     */
    fun selectItem(bean: MJPEGInfoItemBean?) {
        bean ?: return
        val selected = dataList.firstOrNull { it == bean }
        if (selected != null) {
            stopPlay()
            // The field takes the bean's own index property, so the next switchImage shows the
            // item after that value modulo the list size.
            index = selected.index
            setContentImage(bean)
        }

    }

    fun startPlay() {
        if (isPlaying) {
            return
        }

        if (dataList.isNotEmpty()) {
            // Clearing pending callbacks first keeps only one switchImage chain running.
            mHandler?.removeCallbacksAndMessages(null)
            mHandler?.post { switchImage() }
            isPlaying = true
        }
    }

    fun stopPlay() {
        mHandler?.removeCallbacksAndMessages(null)
        isPlaying = false
    }

    fun updateList(items: List<MJPEGInfoItemBean>) {
        // The index is not reset, so a running slideshow continues from index modulo the new size.
        dataList.clear()
        dataList.addAll(items)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false marks messages as unhandled; playback uses posted Runnables, which do
        // not pass through this method.
        return false
    }
}

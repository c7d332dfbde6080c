package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityMediaMessage2Binding
import com.calverex.smart.ipc.messagecenter.helper.CameraCloudRouterHelper
import com.calverex.smart.ipc.messagecenter.view.ICameraMediaView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.playback.banner.CameraCloudBannerBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base of the message media pages (picture, video): the top bar with title, date, delete, share and download, the
 * message's media address ("message_media_url", "url@key" for an encrypted one) and the jump to the cloud video.
 */
abstract class BaseCameraMediaActivity : BaseCameraActivity(), ICameraMediaView {
    protected lateinit var binding: CameraActivityMediaMessage2Binding

    /** Known once the cloud status query answered. */
    protected var cloudStatusBean: CloudStatusBean? = null

    protected var cloudHelper: CameraCloudRouterHelper? = CameraCloudRouterHelper()

    /** The media address without its key. */
    protected var playUrl: String? = null

    /** The key of an encrypted media file (the part after the last '@'). */
    protected var encryptKey: String? = null

    /** Whether the page shows a message (it has a message id) rather than a plain file. */
    protected var isMessage = false

    protected var messageId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraActivityMediaMessage2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        val url = intent.getStringExtra("message_media_url")
        if (url != null && url.contains("@")) {
            playUrl = url.substring(0, url.lastIndexOf("@"))
            encryptKey = url.substring(url.lastIndexOf("@") + 1)
        } else {
            playUrl = url
        }
        messageId = intent.getStringExtra("message_media_id")
        isMessage = !TextUtils.isEmpty(messageId)
        binding.albumTitle.text = intent.getStringExtra("message_media_title") ?: ""
        val date = intent.getLongExtra("message_media_date", 0L)
        binding.albumSubtitle.text = if (date > 0) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(date * 1000))
        } else ""
        binding.albumBack.setOnClickListener { onBackClick() }
        binding.albumDelete.visibility = if (isMessage) View.VISIBLE else View.GONE
        binding.albumDelete.setOnClickListener { confirmDelete() }
    }

    private fun confirmDelete() {
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this, "", getString(R.string.cammsg_delete_confirm), getString(R.string.cammsg_delete),
            getString(R.string.action_cancel), true, false
        ) { _: DialogBuilder?, type: DialogBuilder.CLICK? ->
            if (type == DialogBuilder.CLICK.TYPE_CONFIRM) {
                deleteMessage(messageId)
            }
            true
        }?.show()
    }

    /** The top bar's back; true when handled. */
    open fun onBackClick(): Boolean {
        finish()
        return true
    }

    open fun onPageChange() {
    }

    override fun showToast(resId: Int) {
        CameraToastUtil.showToast(this, resId)
    }

    protected fun isNVRDevice(devId: String?): Boolean = DeviceInfoUtils.isNvrSubDevice(devId)

    /** Keeps the cloud status the cloud-video button goes with. */
    protected fun updateCloudServiceStatus(view: View?, bean: CloudStatusBean?) {
        cloudStatusBean = bean
        view?.isEnabled = bean != null
        if (view is TextView && bean == null) view.alpha = 0.5f else view?.alpha = 1f
    }

    override fun cloudBanner(bean: CameraCloudBannerBean?) {
    }

    override fun deleteMessageSuccess(messageId: String?) {
        setResult(RESULT_OK, intent.putExtra("deleted_message_id", messageId))
    }

    override fun deleteMessageFail() {
        showToast(R.string.fail)
    }
}

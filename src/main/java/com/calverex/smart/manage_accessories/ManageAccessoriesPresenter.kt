package com.calverex.smart.manage_accessories

import android.content.Context
import android.widget.Toast
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.accessories.bean.AccessoryBean
import device.accessories.AccessoryManager

/**
 * Loads the accessories of one device and deletes one of them; after a delete the list is
 * loaded again. Failures are shown as a toast with the cloud's message.
 */
class ManageAccessoriesPresenter(
    private val context: Context,
    private val devId: String?,
    private val view: IAccessoryUpdateView
) {
    private val manager = AccessoryManager()
    private var accessories: List<AccessoryBean> = emptyList()

    fun getDeviceFittingList() {
        val id = devId
        if (id == null) {
            view.showEmptyView(true)
            return
        }
        manager.queryDeviceFittingList(id, object : Business.ResultListener<ArrayList<AccessoryBean>> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: ArrayList<AccessoryBean>?, apiName: String?) {
                accessories = bizResult ?: emptyList()
                view.update(accessories)
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: ArrayList<AccessoryBean>?, apiName: String?) {
                showError(bizResponse)
                view.showEmptyView(true)
            }
        })
    }

    fun deleteDeviceFitting(position: Int) {
        val id = devId ?: return
        val accessory = accessories.getOrNull(position) ?: return
        manager.deleteDeviceFitting(id, accessory.key ?: "", accessory.bizType, object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                getDeviceFittingList()
            }

            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                showError(bizResponse)
            }
        })
    }

    private fun showError(response: BusinessResponse?) {
        Toast.makeText(context, response?.errorMsg ?: "", Toast.LENGTH_SHORT).show()
    }

    fun onDestroy() {
        manager.onDestroy()
    }
}

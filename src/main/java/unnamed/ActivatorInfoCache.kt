/*
 * Keeps activation data for later lookup in two mutable maps held by a singleton, so every caller
 * in the process reads and writes the same entries.
 */
package unnamed

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean

object ActivatorInfoCache {

    val moreInfoCache = mutableMapOf<String, SuccessDeviceMoreInfoBean>()
    val productInfoCache = mutableMapOf<String, ConfigProductInfoBean>()

    fun getMoreInfo(pid: String, isRegister: Boolean): SuccessDeviceMoreInfoBean? {
        // The key is pid with the boolean's text appended, so pid "p1" with isRegister true reads
        // the entry stored under "p1true".
        return moreInfoCache[pid + isRegister]
    }

    fun getProductInfo(productKey: String?): ConfigProductInfoBean? {
        if (TextUtils.isEmpty(productKey)) {
            return null
        }
        return productInfoCache[productKey]
    }

    /**
     * An empty or null id is ignored. An id beginning with "key" gets the mac appended, so "keyA"
     * with mac "m1" is stored under "keyAm1", and getProductInfo must be given that combined key.
     * A null mac appends the text "null".
     */
    fun putProductInfo(productId: String?, mac: String?, productInfo: ConfigProductInfoBean) {
        if (TextUtils.isEmpty(productId)) {
            return
        }

        // Ids starting with "key" are stored per device mac
        val key = if (productId!!.startsWith("key")) {
            "$productId$mac"
        } else {
            productId
        }
        productInfoCache[key] = productInfo
    }
}

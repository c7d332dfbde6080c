package unnamed

import com.alibaba.fastjson.JSON
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * Settings every pairing request carries: the app's activator configuration (sent as JSON) and the
 * country code of the signed-in user.
 */
object ActivatorConfigHolder {
    private val activatorConfig = mutableMapOf<String, Any>()

    fun putActivatorConfig(key: String, value: Any) {
        activatorConfig[key] = value
    }

    fun getActivatorConfig(): String = JSON.toJSONString(activatorConfig)

    fun getCountryCode(): String = ThingHomeSdk.getUserInstance().user?.phoneCode ?: ""
}

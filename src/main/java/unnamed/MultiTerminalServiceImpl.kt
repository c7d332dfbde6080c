/*
 * Singleton that fetches the multi-terminal login configuration and forwards the outcome to an
 * optional callback.
 */
package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness

/**
 * 登录配置服务
 */
object MultiTerminalServiceImpl {

    private val settingBusiness = SettingBusiness()

    fun requestLoginConfiguration(callback: IBooleanCallback?) {
        settingBusiness.getMultiterminalLoginConfiguration(object :
            Business.ResultListener<Boolean?> {
            // Error code and message are null when no response object is supplied.
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }

            // The Boolean result is not passed on; onSuccess only signals that the request
            // succeeded.
            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                callback?.onSuccess()
            }
        })
    }
}

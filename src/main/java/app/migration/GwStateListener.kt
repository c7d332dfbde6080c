/*
 * Serves the status query in DeviceMigrationManagerImpl by adapting a map-typed result callback to
 * one typed as MigrationInfo. Failures pass through with a null result. A success that carries a
 * null map is also reported as a failure, so the wrapped listener only gets onSuccess with a
 * non-null MigrationInfo.
 */
package app.migration

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.bean.MigrationInfo

/** Converts the raw transfer status map into a [MigrationInfo]. */
class GwStateListener(
    private val listener: Business.ResultListener<MigrationInfo>
) : Business.ResultListener<Map<String, Any?>> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: Map<String, Any?>?,
        apiName: String?
    ) {
        listener.onFailure(bizResponse, null, apiName)
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: Map<String, Any?>?,
        apiName: String?
    ) {
        // A success without a payload cannot be mapped, so it is reported as a failure that keeps
        // the same response and apiName.
        if (bizResult == null) {
            listener.onFailure(bizResponse, null, apiName)
            return
        }
        val info = MigrationInfo()
        // A missing key yields null, but a present non-String value makes the cast throw.
        info.status = bizResult["transferStatus"] as String?
        info.sourceGwId = bizResult["sourceGwId"] as String?
        info.targetGwId = bizResult["targetGwId"] as String?
        listener.onSuccess(bizResponse, info, apiName)
    }
}

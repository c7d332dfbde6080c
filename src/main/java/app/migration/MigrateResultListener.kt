/*
 * Serves the transfer start in DeviceMigrationManagerImpl with the same mapping as
 * GwStateListener. It reads the transferStatus, sourceGwId and targetGwId entries into a new
 * MigrationInfo. Failures, and successes with a null map, reach the wrapped listener as onFailure
 * with a null result.
 */
package app.migration

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.migration.bean.MigrationInfo

/** Converts the raw transfer result map into a [MigrationInfo]. */
class MigrateResultListener(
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
        // Without a map there is nothing to convert, so the caller receives onFailure instead of
        // an empty MigrationInfo.
        if (bizResult == null) {
            listener.onFailure(bizResponse, null, apiName)
            return
        }
        val info = MigrationInfo()
        // Each entry must be a String or absent; any other type throws a ClassCastException here.
        info.status = bizResult["transferStatus"] as String?
        info.sourceGwId = bizResult["sourceGwId"] as String?
        info.targetGwId = bizResult["targetGwId"] as String?
        listener.onSuccess(bizResponse, info, apiName)
    }
}

/*
 * Implements IDeviceMigrationManager by forwarding each call to a GatewayMigrationManager that is
 * created with the object and has its retain channel listener registered before first use.
 * Transfer and status calls wrap the caller's listener in MigrateResultListener or
 * GwStateListener, so raw result maps come back as MigrationInfo. The remaining calls pass the
 * caller's listener straight through. If delegate is set to null, every call becomes a no-op and
 * its listener is never invoked.
 */
package app.migration

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.migration.IDeviceMigrationManager
import com.calverex.smart.device.migration.IMigratedStateListener
import com.calverex.smart.device.migration.bean.MigrationInfo

class DeviceMigrationManagerImpl : IDeviceMigrationManager {

    /**
     * JvmField exposes this to Java as a plain mutable field without accessors.
     */
    @JvmField
    var delegate: GatewayMigrationManager? = GatewayMigrationManager().apply {
        registerRetainChannelListener()
    }

    override fun onDestroy() { delegate?.onDestroy() }

    override fun removeMigratedStateListener(listener: IMigratedStateListener) {
        delegate?.removeMigratedStateListener(listener)
    }

    override fun addMigratedStateListener(listener: IMigratedStateListener) {
        delegate?.addMigratedStateListener(listener)
    }

    override fun isSupportedMigrationWithGwId(gwId: String, listener: Business.ResultListener<Boolean>) {
        // The support check is answered by enableTransfer, and its Boolean result reaches the
        // caller unchanged.
        delegate?.enableTransfer(gwId, listener)
    }

    override fun getEnableMigratedGatewayList(
        gwId: String,
        gid: Long,
        listener: Business.ResultListener<ArrayList<String>>
    ) {
        delegate?.getEnableGatewayList(gwId, gid, listener)
    }

    override fun startMigrateGateway(
        sourcesGwId: String,
        snOrGwId: String,
        gid: Long,
        listener: Business.ResultListener<MigrationInfo>
    ) {
        // The wrapper turns the delegate's map result into a MigrationInfo before the caller sees
        // it.
        delegate?.transferGateway(sourcesGwId, snOrGwId, gid, MigrateResultListener(listener))
    }

    override fun getMigratedGwState(gwId: String, listener: Business.ResultListener<MigrationInfo>) {
        delegate?.getTransferStatus(gwId, GwStateListener(listener))
    }
}

/*
 * Base for scanners that run a device activation: starting asks the subclass for an activation
 * request and passes it to the active manager. Stopping halts the manager and detaches the
 * request's listener.
 */
package unnamed

import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.utils.logd

abstract class ActiveScanUseCase : ScanActivator() {

    private var activeBuilder: ThingDeviceActiveBuilder? = null

    var activeManager: IThingActiveManager = ActiveManager()

    override fun startScanning() {
        activeBuilder = createActiveBuilder()
        // A null request from the subclass means nothing is started.
        activeBuilder?.let {
            activeManager.startActive(it)
        }
    }

    override fun stopScanning() {
        logd("stop ${javaClass.simpleName} scan !!")
        activeManager.stopActive()
        activeBuilder?.setListener(null)
    }

    /**
     * 创建激活配网请求
     */
    abstract fun createActiveBuilder(): ThingDeviceActiveBuilder?
}

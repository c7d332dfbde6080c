/*
 * Base for device scanners: startScan logs the builder, stores it and the callback in the lateinit
 * fields, and only then calls the subclass's startScanning, so subclasses can read both fields
 * from there.
 */
package unnamed

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.utils.logd

/**
 * 设备扫描器的抽象类，定义了扫描设备的基本操作
 */
abstract class ScanActivator {
    // 内部回调接口，用于处理扫描结果
    internal lateinit var mScanInnerCallback: ScanDeviceListener
    // 扫描构建器，用于构建扫描参数
    internal lateinit var mScanBuilder: ThingActivatorScanBuilder

    /**
     * 开始扫描设备
     * 该方法是所有扫描操作的入口，它负责初始化扫描所需的基本信息，并触发实际的扫描动作。
     * @param scanBuilder 扫描构建器，包含扫描设备的参数
     * @param scanInnerCallback 内部回调，用于处理扫描过程中的事件
     */
    fun startScan(
        scanBuilder: ThingActivatorScanBuilder,
        scanInnerCallback: ScanDeviceListener
    ) {
        logd("startScan$scanBuilder", javaClass.simpleName)
        // Reading either field before startScan throws UninitializedPropertyAccessException.
        this.mScanInnerCallback = scanInnerCallback
        this.mScanBuilder = scanBuilder
        startScanning()
    }

    /**
     * 停止扫描设备
     * 调用此方法停止当前的扫描过程。
     */
    abstract fun stopScanning()

    /**
     * 开始扫描设备
     * 此方法是实际的扫描动作，由子类实现，具体的扫描逻辑依赖于设备类型和扫描方式。
     */
    abstract fun startScanning()
}

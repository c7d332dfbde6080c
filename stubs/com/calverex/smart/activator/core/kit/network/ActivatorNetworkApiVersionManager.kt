// Stand-in for the smart-home cloud SDK (com.calverex): activator core kit, the name and version of each pairing cloud API
package com.calverex.smart.activator.core.kit.network

object ActivatorNetworkApiVersionManager {
    @JvmField val successDeviceMoreInfo = Pair("thing.m.device.config.more.info", "1.0")
    @JvmField val deviceByUuid = Pair("thing.m.device.get.by.uuid", "1.0")
    @JvmField val devIdByUuid = Pair("thing.m.device.bind.by.uuid", "1.0")
    @JvmField val devIdWithRelation = Pair("thing.m.device.nb.bind", "1.0")
    @JvmField val devIdByGroup = Pair("thing.m.device.group.bind", "1.0")
    @JvmField val devIdByToken = Pair("thing.m.device.token.bind", "1.0")
    @JvmField val deviceInfos = Pair("thing.m.device.reset.infos", "1.0")
    @JvmField val productConfig = Pair("thing.m.product.config.info", "1.0")
    @JvmField val productRefs = Pair("thing.m.product.refs", "1.0")
}

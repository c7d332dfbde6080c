package dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.sdk.bean.ProductStandardConfig

/**
 * One data point of a device: id, current value, name, type ("value", "string"...), how it is shown,
 * its schema and standard function.
 */
abstract class DpBase<T>(
    @JvmField val dpId: String,
    @JvmField val value: T,
    @JvmField val name: String,
    @JvmField val type: String,
    @JvmField val dpShowType: String,
    @JvmField val schema: SchemaBean,
    @JvmField val functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?
)

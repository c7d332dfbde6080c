/*
 * Models a numeric data point whose bounds, scale, step and unit come from JSON stored in the
 * schema's property field. Construction parses that JSON once and resolves the unit from the
 * display map. The display methods convert a raw integer into text, either as a percent of the
 * min..max range or as a scaled decimal followed by the unit. Commands are JSON objects that map
 * this dpId to the integer value.
 */
package dp

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.bean.ValueSchemaBean
import com.calverex.smart.dp.parser.api.INumDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject
import util.PercentFormatter
import kotlin.math.pow

class NumDp(
    dpId: String,
    current: Int,
    name: String,
    showType: String,
    schema: SchemaBean,
    functionSchemaBean: ProductStandardConfig.FunctionSchemaBean?,
    displays: Map<String, String>
) : DpBase<Any>(dpId, current, name, "value", showType, schema, functionSchemaBean), INumDp {

    /**
     * Every getter below reads from this one parsed object, so changing the schema afterwards has
     * no effect.
     */
    val valueSchema: ValueSchemaBean = JSON.parseObject(schema.property, ValueSchemaBean::class.java)
    @JvmField
    val unit: String

    init {
        val defaultUnit = valueSchema.unit ?: ""
        val quickOpKey = buildDisplayKey(schema.code, "quickop_dp_")
        val normalKey = buildDisplayKey(schema.code, "dp_")
        // For code "Temp", "quickop_dp_temp_unit" wins over "dp_temp_unit", which wins over the
        // schema unit, and the last falls back to an empty string.
        unit = displays[quickOpKey] ?: displays[normalKey] ?: defaultUnit
    }

    override fun getMax(): Int = valueSchema.max

    override fun getMin(): Int = valueSchema.min

    override fun getUnit(): String = unit

    override fun getScale(): Int = valueSchema.scale

    override fun getStep(): Int = valueSchema.step

    /**
     * This assumes the stored value is a Number; any other type throws a ClassCastException.
     */
    override fun getDisplayStatus(): String = formatDisplay((value as Number).toInt())

    override fun getDisplayStatusForQuickOp(): String = formatDisplay((value as Number).toInt())

    /**
     * Input that does not parse as an integer, such as "12.5", returns an empty string instead of
     * throwing.
     */
    override fun getDisplayStatus(dpValue: Any): String = try {
        formatDisplay(dpValue.toString().toInt())
    } catch (e: Exception) {
        ""
    }

    fun formatDisplay(rawValue: Int): String {
        // Only the "percent" and "percent1" show types use min and max; every other show type uses
        // scale.
        return when (dpShowType) {
            "percent" -> "${PercentFormatter.formatPercent(rawValue, min, max)}%"
            "percent1" -> "${PercentFormatter.formatPercent1(rawValue, min, max)}%"
            else -> {
                val scale = scale
                if (scale > 0) {
                    val divisor = 10.0.pow(scale.toDouble())
                    // With raw 235 and scale 1 the divisor is 10, giving "23.5" plus the unit;
                    // String.format uses the default locale, so the decimal separator follows it.
                    String.format("%.${scale}f", rawValue / divisor) + unit
                } else {
                    "$rawValue$unit"
                }
            }
        }
    }

    override fun getCommands(value: Any): String? = buildCommand((value as Number).toInt())

    /**
     * A dpId of "3" with value 20 gives {"3":20}.
     */
    fun buildCommand(value: Int): String {
        return JSONObject().apply {
            put(dpId, value)
        }.toString()
    }

    fun buildDisplayKey(schemaCode: String, prefix: String): String {
        // The whole key is lowercased, including the prefix and the code.
        return "$prefix${schemaCode}_unit".lowercase()
    }
}

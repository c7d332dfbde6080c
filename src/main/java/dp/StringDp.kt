package dp

import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.dp.parser.api.IStringDp
import com.calverex.smart.sdk.bean.ProductStandardConfig
import org.json.JSONObject

class StringDp(
    dpId: String,
    current: String,
    name: String,
    showType: String,
    schema: SchemaBean,
    val funcSchema: ProductStandardConfig.FunctionSchemaBean?
) : DpBase<String>(dpId, current, name, "string", showType, schema, funcSchema), IStringDp {

    override fun getDisplayStatus(): String = ""

    override fun getDisplayStatusForQuickOp(): String = ""

    override fun getDisplayStatus(dpValue: Any): String = ""

    override fun getCommands(status: String): String {
        val strategy = funcSchema?.strategyValue
        // Without a strategy the command is just {dpId: status}.
        if (strategy.isNullOrEmpty()) {
            return JSONObject().apply { put(dpId, status) }.toString()
        } else {
            // Fill the strategy template with the value, then map its keys to the related dp ids
            val result = JSONObject()
            // Every "$" in the template becomes the JSON-escaped status, so {"a":"$"} with status "on"
            // gives {"a":"on"}.
            val escaped = JSONObject.quote(status).let { it.substring(1, it.length - 1) }
            val inner = JSONObject(strategy.replace("$", escaped))
            for ((key, ref) in funcSchema!!.relationDpIdMaps.entries) {
                val value = inner.opt(key as String)
                // Template keys that are absent or have no related id are skipped, so the result
                // can be "{}".
                if (ref != null && value != null) {
                    result.putOpt(ref.toString(), value)
                }
            }
            return result.toString()
        }
    }
}

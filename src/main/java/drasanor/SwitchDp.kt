/*
 * Switch data point whose command sets every id in switchDpIds to the parser's current on/off
 * state, ignoring its argument.
 */
package drasanor

import parser.DeviceDpParser
import org.json.JSONObject

class SwitchDp(
    val deviceDpParser: DeviceDpParser,
    dpMap: Map<String, Any?>
) : SwitchDpBase(-2, dpMap) {

    override fun getCommands(obj: Any): String {
        val isOn = deviceDpParser.isSwitchOn
        val map = JSONObject()
        for (id in this.switchDpIds) {
            map.put(id, isOn)
        }
        return map.toString()
    }
}

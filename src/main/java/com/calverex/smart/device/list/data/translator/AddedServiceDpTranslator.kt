/*
 * Picks, for one data point, the first rule in the given set that is a DpTranslateRuleWrapper and
 * accepts the entity id together with the data point's standard code. Each match adds the entity
 * id to a set that lives as long as the translator, and this class never removes ids from it. Once
 * an id is recorded, proceed answers false for it, which the caller treats as the end of its
 * translator chain.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.api.bean.dp.DpTranslateRuleWrapper
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.dp.parser.api.IDpParser

class AddedServiceDpTranslator : IDpTranslator{
    override fun getDst(entityId: String): String {
        return ""
    }

    // entity ids already matched by this translator; later translators are skipped for them
    private val map by lazy(MapInitializer())

    private class MapInitializer : Function0<HashSet<String>> {
        override fun invoke(): HashSet<String> {
            return hashSetOf()
        }

    }

    override fun proceed(entityId: String, dp: IDpParser<Any>): Boolean {
        return !map.contains(entityId)
    }

    override fun accept(
        entityId: String,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        // This overload derives uniqueId from the entity id's hash code before delegating.
        return accept(entityId, entityId.hashCode().toLong(), original, list, deviceParser)
    }

    override fun accept(
        entityId: String,
        uniqueId: Long,
        original: IDpParser<Any>,
        list: Set<IDpTranslateRule>,
        deviceParser: IDeviceDpParser
    ): IDpTranslateRule? {
        for (rule in list) {
            // Rules of any other type are passed over, so a set with no wrappers yields null.
            if (rule is DpTranslateRuleWrapper) {
                if (rule.accept(entityId,original.standardSchema?.standardCode)) {
                    L.d("DpTest2", "(added) accept ${entityId} dp ${original.dpId}")
                    map.add(entityId)
                    return rule
                }
            }
        }
        return null
    }
}

/*
 * Turns a data point's raw value into display text by finding a translate rule through a chain of
 * IDpTranslator instances, falling back to the given origin text when no rule applies. The rule
 * set is shared mutable state locked on itself. addRules and removeRule change it, and each lookup
 * works on a copy. The translator list is built lazily on the first lookup and then reused, and
 * its order decides which translator is asked first.
 */
package com.calverex.smart.device.list.data.translator

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.device.list.api.data.IDpTranslator
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.api.ext.removeHomePrefix
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

class DpTranslator(input: Collection<IDpTranslateRule>) {

    private val rules = HashSet<IDpTranslateRule>(input);

    private val translators by lazy(TranslatorsInitializer())

    private class TranslatorsInitializer : Function0<ArrayList<IDpTranslator>>{
        override fun invoke(): ArrayList<IDpTranslator> {
            val list  = arrayListOf<IDpTranslator>()
            compareAndGet(IDpTranslator::class)?.forEach{
                list.add(it as IDpTranslator)
            }
            return list
        }

    }


    fun translate(entityId: String, dp: IDpParser<Any?>, origin: String?) : String? {
        return translate(entityId,entityId.hashCode().toLong(),dp,origin)
    }

    fun addRules(list: Collection<IDpTranslateRule>) {
        synchronized(rules) {
            rules.addAll(list)
        }
    }

    fun translate(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any?>,
        origin: String?
    ): String? {
        // Only numeric data points are looked up. Any other kind returns origin unchanged.
        val rule = if (dp is INumDp) {
            getDpFormula(entityId, uniqueId, dp)
        } else {
            null
        }
        return if (rule != null){
            val numDp = dp as INumDp
            // The value is truncated to Int before translation, e.g. 25.7 is passed as 25.
            rule.translate(entityId, numDp, (numDp.value as Number).toInt())
        }else{
            origin
        }
    }
    fun getDpFormula(entityId: String, dp: INumDp): IDpTranslateRule? {
        return getDpFormula(entityId, entityId.hashCode().toLong(), dp)
    }
    fun getDpFormula(entityId: String, uniqueId: Long, dp: INumDp): IDpTranslateRule? {
        val deviceParser = serviceOf(AbsDeviceService::class)?.getParser(entityId.removeHomePrefix())

        // Without a device parser no translator is asked, so translate returns origin.
        deviceParser?:return null
        // Copying under the lock lets translators iterate the rules while other threads add or
        // remove rules, without a ConcurrentModificationException.
        val ruleSnapshot = synchronized(rules) { HashSet(rules) }
        for (translator in translators) {
            val rule = translator.accept(entityId,uniqueId,dp as IDpParser<Any>,ruleSnapshot,deviceParser)
            if (rule != null) {
                rule.setTranslator(translator)
                return rule
            }
            // If a translator declines and answers proceed false, the search ends with null.
            // Otherwise the next translator is tried.
            val proceed = translator.proceed(entityId, dp as IDpParser<Any>)
            if (!proceed) {
                return null
            }
        }

        return null
    }

    fun removeRule(rule: IDpTranslateRule):Boolean {
        synchronized(rules) {
            return rules.remove(rule)
        }
    }
}

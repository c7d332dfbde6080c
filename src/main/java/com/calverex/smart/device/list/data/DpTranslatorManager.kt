/*
 * Holds at most one DpTranslator. It is built from the first non-empty rule collection and
 * extended by later ones, and formula lookups and translations delegate to it. Until rules arrive,
 * formula lookups return null and translations return the input text unchanged. The overloads
 * without a uniqueId use the entity id's hash code, widened to Long, as that id.
 */
package com.calverex.smart.device.list.data

import com.calverex.smart.device.list.api.data.IDpTranslatorManager
import com.calverex.smart.device.list.api.dp.parser.IDpTranslateRule
import com.calverex.smart.device.list.data.translator.DpTranslator
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.dp.parser.api.INumDp

/**
 * Default dp translator manager implement.
 *
 */
internal class DpTranslatorManager : IDpTranslatorManager {

    /**
     * Stays null until the first non-empty rule collection is added.
     */
    private var translator: DpTranslator? = null
    override fun addDpTranslateRules(rules: MutableCollection<out IDpTranslateRule>?) {
        // Null or empty collections are ignored, so no translator is built without rules.
        if (rules.isNullOrEmpty()) return
        if (null == translator) translator = DpTranslator(rules)
        else translator?.addRules(rules)
    }

    override fun removeDpTranslateRule(rule: IDpTranslateRule): Boolean {
        // Returns false when no translator exists yet.
        return null != translator && translator!!.removeRule(rule)
    }

    override fun getFormula(
        entityId: String,
        dp: IDpParser<Any?>
    ): IDpTranslateRule? = getFormula(
        entityId,
        entityId.hashCode().toLong(),
        dp
    )

    override fun getFormula(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any?>
    ): IDpTranslateRule? {
        // Only numeric dps can have a formula; any other dp yields null even when rules exist.
        return if (dp !is INumDp) null else translator?.getDpFormula(
            entityId,
            uniqueId,
            dp
        )
    }

    override fun translate(
        entityId: String,
        dp: IDpParser<Any?>,
        origin: String?
    ): String? = translate(entityId,
        entityId.hashCode().toLong(),
        dp,
        origin)

    override fun translate(
        entityId: String,
        uniqueId: Long,
        dp: IDpParser<Any?>,
        origin: String?
    ): String? {
        // With no translator, the original text is returned as is, including null.
        val translator = translator ?: return origin
        return translator.translate(
            entityId,
            uniqueId,
            dp,
            origin
        )
    }

}

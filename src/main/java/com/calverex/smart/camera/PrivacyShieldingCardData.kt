/*
 * Card content model that hands its code and detail strings to the base medium-card bean. Its
 * diff, hasSameContent and isSameObject only delegate to the base class, so comparison follows the
 * base rules.
 */
package com.calverex.smart.camera

import com.calverex.smart.home.adv.api.bean.MiniProgramMediumDataBean

internal data class PrivacyShieldingCardData(
    private val codeValue: String?,
    private val detailValue: String?,
) : MiniProgramMediumDataBean(codeValue, detailValue) {

    override fun diff(newItem: Any?): Any? {
        return super.diff(newItem)
    }

    override fun hasSameContent(newItem: Any?): Boolean {
        return super.hasSameContent(newItem)
    }

    override fun isSameObject(newItem: Any?): Boolean {
        return super.isSameObject(newItem)
    }
}

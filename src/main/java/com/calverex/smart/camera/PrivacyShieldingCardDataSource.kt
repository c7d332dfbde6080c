/*
 * Supplies the privacy-shielding card's content and style. The synchronous queries return a new
 * content object with empty code and detail strings and a new style object on every call, while
 * the asynchronous content query returns null.
 */
package com.calverex.smart.camera

import android.content.Context
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData

/**
 * 隐私遮蔽卡片数据源
 *
 * @param context Context
 */
class PrivacyShieldingCardDataSource(
    private val context: Context
) : ICardDataSource {
    override fun queryContentData(card: HomeCardData): HomeCardDataDiff? {
        return PrivacyShieldingCardData("","")
    }

    override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? {
        return PrivacyShieldingDiyCardStyle()
    }

    /**
     * No asynchronous content is produced, so callers of this query receive null.
     */
    override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff?{
        return null
    }
}

// Stand-in for the home card SDK (com.calverex.smart.home.adv): where a home card's content comes from
package com.calverex.smart.home.adv.api.datasource

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.ui.HomeCardData

interface ICardDataSource {
    fun queryContentData(card: HomeCardData): HomeCardDataDiff?

    fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle?

    suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff?
}

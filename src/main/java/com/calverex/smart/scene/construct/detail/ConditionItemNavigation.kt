package com.calverex.smart.scene.construct.detail

import android.app.Activity
import com.calverex.smart.scene.business.util.SceneUtil
import com.calverex.smart.scene.model.condition.ConditionItem

/** Where a chosen condition kind leads. */
sealed class ConditionItemNavigation {

    /** Opens the page that creates a condition of this kind (as a trigger or a status). */
    class NavigationToCreateCondition(
        val conditionItem: ConditionItem,
        val conditionGenre: Int
    ) : ConditionItemNavigation()

    fun navigate(activity: Activity) {
        when (this) {
            is NavigationToCreateCondition ->
                SceneUtil.launchCreateCondition(conditionItem.type, activity, true, conditionItem.subIds, conditionGenre)
        }
    }
}

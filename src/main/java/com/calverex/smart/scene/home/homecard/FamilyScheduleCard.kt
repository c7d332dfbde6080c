package com.calverex.smart.scene.home.homecard

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.home.adv.api.base.BaseUiCard
import com.calverex.smart.home.adv.api.base.BaseViewController
import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.home.adv.api.bean.HomeDiyCardStyle
import com.calverex.smart.home.adv.api.datasource.ICardDataSource
import com.calverex.smart.home.adv.api.ui.HomeCardData
import com.calverex.smart.home.adv.api.ui.ICardActionController
import com.calverex.smart.home.adv.api.ui.ICardStyle
import com.calverex.smart.scene.business.R

/**
 * The home page card of the family schedule: the current family's schedule entries, or a line saying
 * there are none. It follows FamilyScheduleMemoryRepo while its host is alive.
 */
class FamilyScheduleCard(
    val context: Context,
    private val lifecycleOwner: LifecycleOwner
) : BaseUiCard(12, 2) {

    private var controller: Controller? = null

    init {
        FamilyScheduleMemoryRepo.loadFamilyScheduleData(context.applicationContext)
    }

    override fun createCardStyleSource(): ICardStyle = object : ICardStyle {}

    override fun createController(controller: ICardActionController, editMode: Boolean): BaseViewController =
        Controller(controller, editMode).also { this.controller = it }

    override fun createDataSource(): ICardDataSource = object : ICardDataSource {
        override fun queryContentData(card: HomeCardData): HomeCardDataDiff? = null
        override fun queryStyleChangeData(card: HomeCardData): HomeDiyCardStyle? = null
        override suspend fun queryContentDataAsync(card: HomeCardData): HomeCardDataDiff? = null
    }

    /** Stops following the schedule. */
    fun onDestroy() {
        controller?.let { FamilyScheduleMemoryRepo.scheduleData.removeObserver(it.observer) }
        controller = null
    }

    private inner class Controller(actions: ICardActionController, editMode: Boolean) :
        BaseViewController(12, R.layout.scenerest_family_schedule_card, actions, editMode) {

        val observer = Observer<FamilyScheduleMemoryRepo.FamilySchedule> { schedule ->
            val content = view?.findViewById<TextView>(R.id.scenerest_schedule_content) ?: return@Observer
            content.text = if (schedule.entries.isEmpty()) {
                context.getString(R.string.scenerest_family_schedule_empty, schedule.familyName ?: "")
            } else {
                schedule.entries.joinToString("\n")
            }
        }

        override fun onViewCreated(view: View) {
            FamilyScheduleMemoryRepo.scheduleData.observe(lifecycleOwner, observer)
        }

        override fun bindData(view: View, data: HomeCardDataDiff, cardValid: Boolean) = Unit
        override fun bindDataWithPayload(view: View, data: HomeCardDataDiff, payloads: List<Any>, cardValid: Boolean) = Unit
        override fun onCardClicked(view: View, cardData: HomeCardData): Boolean = false
        override fun reset(view: View) = Unit
    }
}

package com.calverex.smart.scene.home.homecard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService

/** The family schedule shown on the home card: the current family's, kept in memory. */
object FamilyScheduleMemoryRepo {

    /** One family's schedule entries (none are served in this app). */
    data class FamilySchedule(val familyId: Long, val familyName: String?, val entries: List<String>)

    private val _scheduleData = MutableLiveData<FamilySchedule>()
    val scheduleData: LiveData<FamilySchedule> = _scheduleData

    /** (Re)loads the current family's schedule. */
    fun loadFamilyScheduleData(context: Context) {
        val family = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        _scheduleData.postValue(FamilySchedule(family?.currentHomeId ?: 0L, family?.currentHomeName, emptyList()))
    }
}

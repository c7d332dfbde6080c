package com.zenlanex.smart.gzlminiapp.core.experience

import android.content.Context

/** Collects what an experience (preview) build of a mini-app uses while it runs. */
interface IGZLExperienceCollect {
    fun startExperience(context: Context)
    fun stopExperience(context: Context, fromUser: Boolean)
    fun collectUniversal(type: UniversalMethodType, name: String?)
    fun collectFPS(fps: Int)
}

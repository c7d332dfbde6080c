package com.calverex.smart.scene.construct.guide

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.api.MicroContext
import com.calverex.smart.scene.business.api.IThingSceneBusinessService

/**
 * Entry of scene creation: hands over to the scene editor for a new scene in the given home
 * ("homeId" extra) and closes.
 */
class ConstructGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val homeId = intent.getLongExtra(EXTRA_HOME_ID, 0L)
        MicroContext.findServiceByInterface<IThingSceneBusinessService>(IThingSceneBusinessService::class.java.name)
            ?.editSceneBean(this, homeId, null, 0)
        finish()
    }

    companion object {
        const val EXTRA_HOME_ID = "homeId"

        fun launchConstructGuide(context: Context, extras: Bundle?) {
            val intent = Intent(context, ConstructGuideActivity::class.java)
            extras?.let { intent.putExtras(it) }
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

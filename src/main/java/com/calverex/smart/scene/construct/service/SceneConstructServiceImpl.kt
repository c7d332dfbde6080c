package com.calverex.smart.scene.construct.service

import android.content.Context
import com.calverex.smart.scene.business.service.SceneConstructService
import com.calverex.smart.scene.construct.detail.SceneDetailActivity

/** The scene editor's service, registered in the host's service registry: opens a scene in the editor. */
class SceneConstructServiceImpl : SceneConstructService() {
    override fun launchSceneDetailActivity(context: Context, sceneId: String) {
        SceneDetailActivity.launchSceneDetail(context, sceneId)
    }
}

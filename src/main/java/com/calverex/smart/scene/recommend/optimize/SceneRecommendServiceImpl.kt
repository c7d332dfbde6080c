package com.calverex.smart.scene.recommend.optimize

import androidx.fragment.app.Fragment
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.service.SceneRecommendService

/** The scene recommendation module's service, registered in the host's service registry: the smart tab's discover page. */
class SceneRecommendServiceImpl : SceneRecommendService() {
    /** The home lists get no recommendation rows from this module. */
    override fun provideSceneHomePageImplV2(): ISceneHomePageExt? = null

    override fun providerSceneHomeRecommendV2Fragment(): Fragment = OptimizeHomeRecommendV2ListFragment()
}

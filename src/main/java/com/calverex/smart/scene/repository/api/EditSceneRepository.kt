package com.calverex.smart.scene.repository.api

import com.calverex.smart.scene.model.NormalScene

/** The scene being edited. */
interface EditSceneRepository {
    var editScene: NormalScene?
}

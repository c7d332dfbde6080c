package com.calverex.smart.scene.home.automation

/** An automation row: the scene and its device status; the same row type as the tap-to-run list's. */
typealias DiffNormalScene = com.calverex.smart.scene.home.manual.DiffNormalScene

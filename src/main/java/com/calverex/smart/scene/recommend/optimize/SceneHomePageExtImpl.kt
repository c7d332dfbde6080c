package com.calverex.smart.scene.recommend.optimize

/**
 * The recommendation rows a scene home list shows: how many recommendation cards fit in one row
 * (null until measured); setting it tells [onRecommendSpanCountChanged].
 */
class SceneHomePageExtImpl {
    var onRecommendSpanCountChanged: ((Int?) -> Unit)? = null

    var recommendSpanCount: Int? = null
        set(value) {
            field = value
            onRecommendSpanCountChanged?.invoke(value)
        }
}

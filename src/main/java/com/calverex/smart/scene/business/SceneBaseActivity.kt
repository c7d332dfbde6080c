package com.calverex.smart.scene.business

import com.calverex.stencil.base.activity.BaseActivity

/** Base of the scene bundle's pages. */
open class SceneBaseActivity : BaseActivity() {

    /** Asks whether to delete the page's scene; pages that can delete one override it. */
    open fun showDeleteDialog(cancel: (() -> Unit)?) {
    }
}

package com.calverex.smart.scene.home.optimize

/**
 * The delay row of a tap-to-run card's corner menu: sets a delayed run, or cancels the pending one
 * when the scene [hasTimer].
 */
class DelayExecutionOption(
    private val fragment: OptimizeManualListFragment,
    private val hasTimer: Boolean
) : (String) -> Unit {
    override fun invoke(sceneId: String) {
        if (hasTimer) {
            fragment.viewModel.cancelDelayExecution(sceneId)
        } else {
            fragment.viewModel.setDelayExecution(sceneId)
        }
    }
}

/*
 * Asks the MiniApp for its plugin constants through a success/fail callback and publishes the
 * returned JSON string as a JsPluginConstantsArtifact. The artifact or the error is produced
 * inside the callback, not by createArtifact itself.
 */
package com.zenlanex.smart.gzlminiapp.core.launcher.task

import com.zenlanex.smart.gzlminiapp.arch.task.TaskContainer
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.launcher.pipeline.LoadJsTask
import com.zenlanex.smart.gzlminiapp.core.resource.task.ResourceTaskException

internal class LoadJsPluginConstantsTask(container: TaskContainer) : LoadJsTask<JsPluginConstantsArtifact>(container) {

    val miniApp by requiredInput<MiniApp>()

    override fun createArtifact() {
        miniApp.orThrow.getPluginConstants(object : IGZLSuccessFailCallback<String?> {
            override fun onSuccess(result: String?) {
                // A successful call that returns a null or empty string is still reported as an
                // error instead of producing an artifact.
                if (!result.isNullOrEmpty()) {
                    onArtifactCreated(
                        JsPluginConstantsArtifact(
                            pluginConstantsJson = result
                        )
                    )
                } else {
                    notifyError(
                        ResourceTaskException(
                            message = "Load js framework constants failed: empty result"
                        )
                    )
                }
            }

            // The failure text passed in is not carried into the exception message.
            override fun onFail(result: String?) {
                notifyError(
                    ResourceTaskException(
                        message = "Load js framework constants failed"
                    )
                )
            }
        })
    }

    override fun getArtifactType(): Class<JsPluginConstantsArtifact> = JsPluginConstantsArtifact::class.java

}

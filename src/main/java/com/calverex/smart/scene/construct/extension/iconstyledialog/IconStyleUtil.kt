package com.calverex.smart.scene.construct.extension.iconstyledialog

import android.app.AlertDialog
import android.content.Context
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypeChooseImageBeanScene
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentTypePaletteBean
import com.calverex.smart.scene.construct.extension.iconstyledialog.bean.SceneContentViewPagerBean

/** Shows the pages of the style dialog one after another; each starts at its current choice. */
object IconStyleUtil {

    fun showDialog(context: Context, beans: List<SceneContentViewPagerBean>, listener: SceneSceneDialogChooseReturnListener) {
        showPage(context, beans, 0, ArrayList(), listener)
    }

    private fun showPage(
        context: Context, beans: List<SceneContentViewPagerBean>, index: Int, result: MutableList<String>,
        listener: SceneSceneDialogChooseReturnListener
    ) {
        if (index >= beans.size) {
            listener.onResult(result)
            return
        }
        val content = beans[index].contentTypeViewBean
        val options = (content as? SceneContentTypePaletteBean)?.colors ?: (content as? SceneContentTypeChooseImageBeanScene)?.imageUris ?: emptyArray()
        val current = (content as? SceneContentTypePaletteBean)?.currentObject ?: (content as? SceneContentTypeChooseImageBeanScene)?.currentObject ?: ""
        var chosen = current
        AlertDialog.Builder(context).setTitle(beans[index].title)
            .setSingleChoiceItems(options, options.indexOf(current)) { _, which -> chosen = options[which] }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                result.add(chosen)
                showPage(context, beans, index + 1, result, listener)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

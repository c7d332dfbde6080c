package com.calverex.smart.scene.construct.extension

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.view.isVisible
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText

/** Helpers of the scene name input. */
object SceneCustomInputNameDialogUtil {

    /**
     * Shows the "name too long" alert while the typed name is longer than
     * [SceneDetailActivity.SCENE_NAME_LIMIT_LENGTH] UTF-16 chars, and hides it otherwise.
     */
    class MaxLengthTextWatcher(
        private val context: Context,
        private val editText: ThingCommonClearEditText,
        private val tvAlert: TextView?
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            val alert = tvAlert ?: return
            val tooLong = (s?.length ?: 0) > SceneDetailActivity.SCENE_NAME_LIMIT_LENGTH
            alert.isVisible = tooLong
            if (tooLong) alert.text = context.getString(R.string.thing_scene_name_length_exceed_limit)
        }
    }
}

/*
 * Lets the user pick a color and an icon for a scene's manual style and returns the choice to the
 * launching screen. A caller starts it through the companion launcher with the current color and
 * icon as extras, and onCreate passes those to IconStyleViewModel. The view model's palette and
 * icon lists are collected into two six-column grids. Taps only forward a position to the view
 * model, and each new list re-renders its grid and updates the preview from its first checked
 * entry. The toolbar's right button packs the checked color and icon into a JSON string and
 * finishes with RESULT_OK.
 */
package com.calverex.smart.scene.construct.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.R
import com.calverex.smart.scene.business.util.SceneActivityUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.databinding.SceneActivityIconStyleExtensionBinding
import com.calverex.smart.theme.ThingTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class IconStyleV2Activity : Hilt_IconStyleV2Activity() {

    companion object {
        private const val TAG = "EditScene_ManualStyle"

        /**
         * The same keys name the color and icon inside the JSON result, so a caller can read both
         * the launch extras and the result with one set of constants.
         */
        const val EXTRA_COLOR = "extra_color"
        const val EXTRA_ICON = "extra_icon"
        const val RESULT_MANUAL_STYLE_DATA = "result_manual_style_data"

        /**
         * The context must be an Activity, because the cast throws ClassCastException otherwise. A
         * null color or icon is put as a null extra and read back as null in loadIconStyleData.
         */
        fun launchIconStyleActivity(
            context: Context,
            color: String?,
            icon: String?,
            resultLauncher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent().apply {
                putExtra(EXTRA_COLOR, color)
                putExtra(EXTRA_ICON, icon)
                setClass(context, IconStyleV2Activity::class.java)
            }
            SceneActivityUtil.startActivityForResult(
                context as Activity,
                intent,
                resultLauncher,
                3,
                false
            )
        }
    }

    private lateinit var binding: SceneActivityIconStyleExtensionBinding

    private val viewModel by viewModels<IconStyleViewModel>()

    private lateinit var paletteAdapter: ManualPaletteAdapter
    private lateinit var iconAdapter: ManualIconAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SceneActivityIconStyleExtensionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView must run before the collectors start, because they call the lateinit adapters
        // and would throw if those were not yet set.
        initView()
        // 数据加载
        loadIconStyleData()
        // 监听数据流程
        initIconStyleDataFlowCollect()
    }

    private fun initView() {
        binding.toolbarTvRight.setOnClickListener {
            feedBackResult()
        }

        with(binding.rlSceneIconEdit.rvSceneColor) {
            layoutManager = GridLayoutManager(this@IconStyleV2Activity, 6)
            // The adapter reports only a position. The view model marks the checked color and
            // emits a new list, which the paletteData collector then renders.
            paletteAdapter = ManualPaletteAdapter(object : OnPaletteClickListener {
                override fun onClick(color: String, position: Int) {
                    viewModel.updatePaletteData(position)
                }
            })
            adapter = paletteAdapter
        }

        with(binding.rlSceneIconEdit.rvSceneIcon) {
            layoutManager = GridLayoutManager(this@IconStyleV2Activity, 6)
            // Spacing uses the theme dimension P4 converted from dp to pixels, with the same
            // column count as the layout manager.
            addItemDecoration(
                GridSpacingItemDecoration(
                    6,
                    ThingThemeUtil.dp2px(context, ThingTheme.getDimen("P4")),
                    true
                )
            )
            iconAdapter = ManualIconAdapter(object : OnIconClickListener {
                override fun onClick(imageUri: String, position: Int) {
                    viewModel.updateIconData(position)
                }
            })
            adapter = iconAdapter
        }
    }

    private fun loadIconStyleData() {
        val color = intent.getStringExtra(EXTRA_COLOR)
        val icon = intent.getStringExtra(EXTRA_ICON)

        viewModel.loadIconStyle(color, icon)
    }

    private fun initIconStyleDataFlowCollect() {
        // launchWhenStarted suspends these collectors while the activity is below STARTED, so no
        // toast or preview update is applied to a stopped screen. Each loadFailed emission shows
        // one toast.
        lifecycleScope.launchWhenStarted {
            viewModel.loadFailed.collect {
                UIUtil.showToast(this@IconStyleV2Activity, getString(R.string.load_error))
            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.paletteData.collect { data ->
                paletteAdapter.submitList(data)
                // Only the first checked entry drives the preview. If none is checked, the preview
                // keeps its previous color.
                data.firstOrNull { paletteColor -> paletteColor.checked == true }
                    ?.color
                    ?.let { color ->
                        updateManualColor(color)
                    }

            }
        }

        lifecycleScope.launchWhenStarted {
            viewModel.iconData.collect { data ->
                iconAdapter.submitList(data)
                data.firstOrNull { imageStyle -> imageStyle.checked == true }
                    ?.imageUri
                    ?.let { imageUri ->
                        updateManualIcon(imageUri)
                    }
            }
        }
    }

    private fun feedBackResult() {
        val intent = Intent()

        // Reads the current list values rather than state set by the collectors, so the result
        // reflects the latest selection even if a collector has not yet run. An unchecked list
        // yields null for that key.
        val currentIcon = viewModel.iconData.value.firstOrNull { imageStyle -> imageStyle.checked == true }?.imageUri
        val currentColor = viewModel.paletteData.value.firstOrNull { paletteColor -> paletteColor.checked == true }

        intent.putExtra(
            RESULT_MANUAL_STYLE_DATA,
            JSON.toJSONString(
                mapOf(
                    EXTRA_COLOR to currentColor?.color,
                    EXTRA_ICON to currentIcon
                )
            )
        )
        setResult(Activity.RESULT_OK, intent)
        finish()

    }

    /**
     * Colors arrive as hex digits without the hash, so "3A7BFF" becomes "#3A7BFF". If parseColor
     * rejects the string, it throws, the error is logged, and the earlier tint stays in place.
     */
    private fun updateManualColor(currentColor: String) {
        try {
            binding.rlSceneIconEdit.rlSceneIcon.ivStyleColorBg.setColorFilter(Color.parseColor("#$currentColor"))
        } catch (e: Exception) {
            L.e(TAG, e.message, e)
        }
    }

    private fun updateManualIcon(currentIcon: String) {
        val imagePath = currentIcon
        // The icon is loaded from its URI string as given.
        binding.rlSceneIconEdit.rlSceneIcon.ivStyleIcon.setImageURI(imagePath)
        // todo 这里需要加颜色滤镜吗 ？
        binding.rlSceneIconEdit.rlSceneIcon.ivStyleIcon.setColorFilter(-0x1)
    }

    /**
     * Tints the system bar with the theme's b1 color.
     */
    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        )
    }
}

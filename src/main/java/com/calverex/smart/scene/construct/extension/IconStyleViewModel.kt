package com.calverex.smart.scene.construct.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.model.edit.SceneStyle
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** One colour of the palette (hex without '#'), and whether it is the chosen one. */
data class PaletteColor(val color: String, val checked: Boolean? = false)

/** One cover icon (its image URI), and whether it is the chosen one. */
data class ImageStyle(val imageUri: String, val checked: Boolean? = false)

/**
 * The tap-to-run scene's colour and icon picker: the colours and covers the cloud offers, with the
 * scene's own ones chosen.
 */
class IconStyleViewModel : ViewModel() {

    private val _paletteData = MutableStateFlow<List<PaletteColor>>(emptyList())
    val paletteData: StateFlow<List<PaletteColor>> = _paletteData

    private val _iconData = MutableStateFlow<List<ImageStyle>>(emptyList())
    val iconData: StateFlow<List<ImageStyle>> = _iconData

    private val loadFailedChannel = Channel<Unit>(Channel.CONFLATED)
    val loadFailed: Flow<Unit> = loadFailedChannel.receiveAsFlow()

    /** Loads the offered colours and covers; the given ones are added when missing and checked. */
    fun loadIconStyle(color: String?, icon: String?) {
        viewModelScope.launch {
            val style = loadSceneStyle()
            if (style == null) {
                loadFailedChannel.trySend(Unit)
                return@launch
            }
            val colors = style.coverColorList.toMutableList()
            if (color != null && color !in colors) colors.add(0, color)
            val icons = style.coverIconList.toMutableList()
            if (icon != null && icon !in icons) icons.add(0, icon)
            _paletteData.value = colors.map { PaletteColor(it, it == color) }
            _iconData.value = icons.map { ImageStyle(it, it == icon) }
        }
    }

    /** Checks the colour at this position (only one is checked). */
    fun updatePaletteData(position: Int) {
        _paletteData.value = _paletteData.value.mapIndexed { index, item -> item.copy(checked = index == position) }
    }

    /** Checks the icon at this position (only one is checked). */
    fun updateIconData(position: Int) {
        _iconData.value = _iconData.value.mapIndexed { index, item -> item.copy(checked = index == position) }
    }

    private suspend fun loadSceneStyle(): SceneStyle? = suspendCancellableCoroutine { cont ->
        ThingHomeSdk.getSceneServiceInstance().extService().getSceneStyle(object : IResultCallback<SceneStyle> {
            override fun onSuccess(result: SceneStyle?) {
                if (cont.isActive) cont.resume(result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                if (cont.isActive) cont.resume(null)
            }
        })
    }
}

// Stand-in for the camera UI kit (com.calverex.smart.camera.uiview.extend): view visibility helpers
package com.calverex.smart.camera.uiview.extend

import android.view.View

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

// Stand-in for the camera utils library (com.calverex.smart.camera.utils): dp/px and system bar sizes
package com.calverex.smart.camera.utils.chaos;

public class DensityUtil extends com.calverex.smart.camera.uiview.utils.DensityUtil {
}

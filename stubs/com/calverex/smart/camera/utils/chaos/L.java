// Stand-in for the camera utils library (com.calverex.smart.camera.utils.chaos): the same log as camera.utils.L
package com.calverex.smart.camera.utils.chaos;

public class L extends com.calverex.smart.camera.utils.L {
}

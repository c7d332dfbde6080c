// Stand-in for the host's home page guide-mask API (com.calverex.smart.homepage.mask): order of the guide steps
package com.calverex.smart.homepage.mask;

public enum Priority {
    ADD_DEVICE_OR_SCENE,
    DEFAULT
}

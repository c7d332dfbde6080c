// Stand-in for the smart-home cloud SDK (com.calverex): React Native plugin API (no React Native bundle here)
package com.calverex.smart.rnplugin.rnpluginapi;

public class RNAPIUtil {
}

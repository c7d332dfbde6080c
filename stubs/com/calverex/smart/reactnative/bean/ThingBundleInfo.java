// Stand-in for the smart-home cloud SDK (com.calverex): a React Native bundle to load
package com.calverex.smart.reactnative.bean;

public class ThingBundleInfo {
    private String jsMainModuleName, mainComponentName, jsBundleFilePath;

    public String getJsMainModuleName() { return jsMainModuleName; }
    public void setJsMainModuleName(String jsMainModuleName) { this.jsMainModuleName = jsMainModuleName; }
    public String getMainComponentName() { return mainComponentName; }
    public void setMainComponentName(String mainComponentName) { this.mainComponentName = mainComponentName; }
    public String getJsBundleFilePath() { return jsBundleFilePath; }
    public void setJsBundleFilePath(String jsBundleFilePath) { this.jsBundleFilePath = jsBundleFilePath; }
}

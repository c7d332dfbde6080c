// Stand-in for the smart-home mini-app plug-in base (com.calverex.android.universal.base): the window size and status bar height of the calling page
package com.calverex.android.universal.base;

public class TUNIWindowEnv {
    private int windowWidth, windowHeight, statusBarHeight;

    public int getWindowWidth() { return windowWidth; }
    public void setWindowWidth(int v) { windowWidth = v; }
    public int getWindowHeight() { return windowHeight; }
    public void setWindowHeight(int v) { windowHeight = v; }
    public int getStatusBarHeight() { return statusBarHeight; }
    public void setStatusBarHeight(int v) { statusBarHeight = v; }
}

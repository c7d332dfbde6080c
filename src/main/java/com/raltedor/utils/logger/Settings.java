package com.raltedor.utils.logger;

/**
 * Mutable logging options with chainable setters. reset() restores the defaults.
 */
public final class Settings {
    public LogAdapter adapter;
    public int methodCount = 2;
    public boolean showThreadInfo = true;
    public int methodOffset = 0;
    public LogLevel logLevel = LogLevel.FULL;

    /**
     * Determines how logs will printed
     */
    public Settings setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * How many methods(call stack) you want to display. Default 2
     *
     * @param methodCount number of displayed methods
     * @return the current settings
     */
    public Settings setMethodCount(int methodCount) {
        // Negative values clamp to 0, so -3 becomes 0. There is no upper bound.
        this.methodCount = methodCount < 0 ? 0 : methodCount;
        return this;
    }

    /**
     * Determines the starter method of a stacktrace.
     * This way logger can be wrapped.
     *
     * @param methodOffset of trace
     * @return the current settings
     */
    public Settings setMethodOffset(int methodOffset) {
        // Unlike the method count, the offset is stored unclamped.
        this.methodOffset = methodOffset;
        return this;
    }

    /**
     * {@link #methodCount}
     */
    public int getMethodCount() {
        return methodCount;
    }

    /**
     * {@link #methodOffset}
     */
    public int getMethodOffset() {
        return methodOffset;
    }

    /**
     * Determines to how logCat should be writen
     */
    public Settings setAdapter(LogAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * for internal use
     */
    public LogAdapter getAdapter() {
        // An AndroidLogAdapter is created lazily on first read, so a null passed to setAdapter is
        // replaced here.
        if (adapter == null) {
            adapter = new AndroidLogAdapter();
        }
        return adapter;
    }

    /**
     * @return whether thread info is shown or not in logCat.
     */
    public boolean isShowThreadInfo() {
        return showThreadInfo;
    }

    /**
     * Default: true
     */
    public Settings hideThreadInfo() {
        this.showThreadInfo = false;
        return this;
    }

    /**
     * Restores the defaults but keeps the current adapter.
     */
    public void reset() {
        methodCount = 2;
        methodOffset = 0;
        showThreadInfo = true;
        logLevel = LogLevel.FULL;
    }
}

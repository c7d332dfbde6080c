/*
 * Application base that stores itself in a static field during onCreate, so getInstance returns
 * that instance afterwards and null before. isForeground and currentActivity are plain public
 * fields that no code here updates, and initApp is declared for subclasses but not called here.
 */
package com.solvivik.smart.base;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

/**
 * 应用级基础类，负责维护前后台状态、全局单例以及应用初始化入口
 */
public abstract class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;

    public boolean isForeground = false;

    public Activity currentActivity = null;

    public static BaseApplication getInstance() {
        return instance;
    }


    /**
     * 缓存自身引用
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 留给子类完成自定义初始化
     */
    public abstract void initApp();
}

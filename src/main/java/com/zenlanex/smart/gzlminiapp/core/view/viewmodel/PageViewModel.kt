/*
 * Keeps one page's config and UI state in LiveData for views to observe, and moves that state to
 * and from a Bundle. Setters assign directly on the main thread and post from other threads.
 * Read-modify-write updates run on the main handler and are skipped while no config exists.
 * restore feeds saved values back through the same setters so observers hear of them, while the
 * silent methods edit the held config without notifying anyone.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager

/**
 * 单个page页面的ViewModel，保存page配置与界面状态
 */
class PageViewModel : ViewModel(),ICacheViewModel {
    val pageConfig: MutableLiveData<MiniAppPageConfig> = MutableLiveData()     // page配置
    //黑暗模式
    val darkMode: MutableLiveData<Boolean> = MutableLiveData()
    var pageId: String? = null
    var pagePath: String? = null                     // page path
    val leftMenuType: MutableLiveData<LeftToolbarMenuType> = MutableLiveData()
    var isEnableDiffLayer: Boolean? = false //是否启用不同放置
    var pageOrientation:String?=null

    //menu button状态
    var menuButtonStatus: Int = if (GZLUIConfigManager.instance().hideCapsule) View.GONE else  View.VISIBLE
    val menuButtonLive =MutableLiveData<Int>(menuButtonStatus)

    //状态栏显示状态
    private var isShowStatusBar: Boolean =true
    val statusBarLive=MutableLiveData(isShowStatusBar)

    /**
     * Bound to the main looper so updateValueSafe can run its read-modify-write steps on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * 安全地设置LiveData值
     */
    private fun <T> setValueSafe(liveData: MutableLiveData<T>, value: T) {
        // On the main thread the value is set at once and observers run before returning;
        // postValue hands it to the main thread, and several posts made before it runs keep only
        // the last.
        if (Thread.currentThread() == Looper.getMainLooper()?.thread) {
            // 在主线程直接设置
            liveData.value = value
        } else {
            // 不在主线程使用postValue
            liveData.postValue(value)
        }
    }



    /**
     * 在主线程用 operation 更新 LiveData 的当前值
     *
     * @param liveData 要更新的 MutableLiveData
     * @param operation 具体的更新操作，接收当前值并返回新值
     */
    @MainThread
    private fun <T> updateValueInternal(
        liveData: MutableLiveData<T>,
        operation: (currentValue: T) -> T
    ) {
        // A null current value skips the operation, so a background change made before any config
        // is posted is dropped; reassigning the same mutated object still notifies observers.
        liveData.value?.let { currentValue ->
            val newValue = operation(currentValue)
            liveData.value = newValue
        }
    }

    /**
     * 安全地更新 LiveData 的值，无论在主线程还是子线程调用都不会崩溃
     *
     * @param liveData 要更新的 MutableLiveData
     * @param operation 具体的更新操作，接收当前值并返回新值
     */
    private fun <T> updateValueSafe(
        liveData: MutableLiveData<T>,
        operation: (currentValue: T) -> T
    ) {
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            updateValueInternal(liveData, operation)
        } else {
            // The current value is read inside the posted task, not here, which keeps the read and
            // the write together on the main thread.
            mainHandler.post {
                updateValueInternal(liveData, operation)
            }
        }
    }

    fun postBackground(backgroundColor: String?) {
        if (backgroundColor != null) {
            updateValueSafe(pageConfig) {
                it.background = backgroundColor
                it
            }
        }
    }

    fun postLeftMenuType(leftToolbarMenuType: LeftToolbarMenuType) {
        setValueSafe(leftMenuType, leftToolbarMenuType)
    }

    fun postPageConfig(config: MiniAppPageConfig, isDarkMode: Boolean) {
        // 通过JSON序列化复制一份配置
        setValueSafe(pageConfig, JSON.parseObject(JSON.toJSONString(config), MiniAppPageConfig::class.java))
        setValueSafe(darkMode, isDarkMode)
    }

    override fun restore(bundle: Bundle?) {
        bundle?.let {
            val savedPageConfig = it.getSerializable("_pageConfig") as? MiniAppPageConfig
            val savedDarkMode = it.getBoolean("darkMode",false)
            savedPageConfig?.let { pageConfigValue ->
                postPageConfig(pageConfigValue,savedDarkMode)
            }
            val savedLeftMenuType = it.getSerializable("_leftMenuType") as? LeftToolbarMenuType
            // An absent menu type falls back to NULL rather than keeping the old value.
            postLeftMenuType(savedLeftMenuType ?: LeftToolbarMenuType.NULL)
            // Each field below is overwritten only when its key exists, so bundles lacking it keep
            // the current value.
            if(it.containsKey("_isEnableDiffLayer")){
                isEnableDiffLayer=it.getBoolean("_isEnableDiffLayer",false)
            }
            if(it.containsKey("_pageOrientation")){
                pageOrientation=it.getString("_pageOrientation","")
            }
            if(it.containsKey("_menuButtonStatus")){
                menuButtonStatus=it.getInt("_menuButtonStatus",View.VISIBLE)
                setMenuButtonVisibility(menuButtonStatus)
            }
            if(it.containsKey("_isShowStatusBar")){
                isShowStatusBar=it.getBoolean("_isShowStatusBar",true)
                setStatusBarVisibility(isShowStatusBar)
            }
        }
    }

    override fun saveToBundle(pageType: String?): Bundle {
        return Bundle().apply {
            putString("pageType",pageType)
            // A null darkMode is saved as false.
            putBoolean("darkMode",darkMode.value==true)
            putSerializable("_pageConfig", pageConfig.value)
            putSerializable("_leftMenuType", leftMenuType.value)
            putBoolean("_isEnableDiffLayer", isEnableDiffLayer?:false)
            putString("_pageOrientation", pageOrientation)
            putInt("_menuButtonStatus", menuButtonStatus)
            putBoolean("_isShowStatusBar",isShowStatusBar)
        }
    }



    fun setMenuButtonVisibility(visibility: Int?) {
        // A null visibility throws here; postValue delivers the change later, even when called on
        // the main thread.
        menuButtonStatus=visibility!!
        menuButtonLive.postValue(menuButtonStatus)
    }

    fun setStatusBarVisibility(isShow :Boolean){
        isShowStatusBar=isShow
        statusBarLive.postValue(isShow)
    }

    fun updateNavigatorStyleSilent(navigatorFrontColor:String?,navigatorBackgroundColor:String?) {
        navigatorFrontColor?.let {
            // Editing the held object without reassigning it leaves observers unnotified, and
            // nothing changes when no config has been posted.
            pageConfig.value?.navigationBarTextStyle=it
        }
        navigatorBackgroundColor?.let {
            pageConfig.value?.navigationBarBackgroundColor=it
        }
    }

    fun updateTitleSilent(newTitle: String?) {
        newTitle?.let {
            pageConfig.value?.navigationBarTitleText = it
        }
    }


}

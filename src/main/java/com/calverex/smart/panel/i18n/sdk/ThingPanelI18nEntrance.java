/*
 * Exposes panel translation lookups through one shared instance whose two methods pass each
 * request unchanged to the IPanelI18n implementation that ThingOptimusSdk.getManager supplies.
 */
package com.calverex.smart.panel.i18n.sdk;

import androidx.annotation.Keep;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.panel.i18n.api.IPanelI18n;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 翻译平台入口
 */
@Keep
public class ThingPanelI18nEntrance implements IPanelI18n{

    /**
     * Private, so the holder's static field is the only place an instance is created.
     */
    private ThingPanelI18nEntrance(){}

    /**
     * 单例实现
     */
    public static ThingPanelI18nEntrance getInstance(){
        return ThingPanelI18nEntrance.SingletonHolder.instance;
    }

    public static class SingletonHolder {
        /**
         * Initialized when the holder class is first used, which the first getInstance call
         * triggers.
         */
        public static ThingPanelI18nEntrance instance = new ThingPanelI18nEntrance();
    }

    /**
     * 获取对应的翻译语种
     */
    @Override
    public @NotNull Map<String, Map<String, Object>> getI18nMap(@NotNull I18nRequestParam param) {
        // The manager is looked up again on every call rather than cached, so the result follows
        // whatever the SDK supplies at that moment.
        return ThingOptimusSdk.getManager(IPanelI18n.class).getI18nMap(param);
    }

    /**
     * 手动触发更新
     */
    @Override
    public void updateI18n(@NotNull I18nRequestParam param, @NotNull IThingResultCallback<Object> callback) {
        ThingOptimusSdk.getManager(IPanelI18n.class).updateI18n(param, callback);
    }
}

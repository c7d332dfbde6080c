package com.calverex.smart.health.utils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The cloud's word on local health data: which categories, each product's config and its
 * validation. Answers are kept for the helpers that read them later.
 */
public class LocalCategoryUtils {

    public interface LocalCategoryCallback {
        void onSuccess(LocalCategoryBean bizResult);

        void onFailure(String errorMessage);
    }

    public interface LocalCategoryConfigCallback {
        void onSuccess(LocalConfigBean bizResult);

        void onFailure(String errorMessage);
    }

    private static volatile List<String> categories;
    private static final Map<String, LocalConfigBean> configs = new ConcurrentHashMap<>();

    /** The categories the cloud listed, or null before it answered. */
    public static List<String> getCategories() {
        return categories;
    }

    public static LocalConfigBean getConfig(String productId) {
        return productId == null ? null : configs.get(productId);
    }

    public static void getLocalCategoryList(LocalCategoryCallback callback) {
        request("thing.m.health.local.category.list", new HashMap<>(), new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LocalCategoryBean bean = JSON.parseObject(result, LocalCategoryBean.class);
                if (bean != null) categories = bean.categories;
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public static void getCategoryConfig(String productId, LocalCategoryConfigCallback callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("productId", productId);
        request("thing.m.health.local.config.get", post, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LocalConfigBean bean = JSON.parseObject(result, LocalConfigBean.class);
                if (bean == null) {
                    callback.onFailure("empty config");
                    return;
                }
                configs.put(productId, bean);
                callback.onSuccess(bean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onFailure(errorMessage);
            }
        });
    }

    public static void getLocalValidate(String productId, IThingResultCallback<String> callback) {
        Map<String, Object> post = new HashMap<>();
        post.put("productId", productId);
        request("thing.m.health.local.validate", post, callback);
    }

    static void request(String apiName, Map<String, Object> postData, IThingResultCallback<String> callback) {
        ThingHomeSdk.getRequestInstance().requestWithApiName(apiName, "1.0", postData, String.class, new IThingDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}

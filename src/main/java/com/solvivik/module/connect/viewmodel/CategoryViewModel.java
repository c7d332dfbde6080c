/*
 * Holds the product category list as LiveData; getProductCategories hands out that same field, so
 * observers and writers share one instance.
 */
package com.solvivik.module.connect.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.solvivik.smart.base.BaseViewModel;
import com.solvivik.smart.bean.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends BaseViewModel {



    public MutableLiveData<List<ProductCategory>> productCategories = new MutableLiveData<>();


    public CategoryViewModel(@NonNull Application application) {
        super(application);
    }



    public MutableLiveData<List<ProductCategory>> getProductCategories() {
        return productCategories;
    }


    /**
     * Uses setValue, so it must be called on the main thread, and observers then receive an empty
     * list rather than null.
     */
    public void clearCategories() {
        productCategories.setValue(new ArrayList<>());
    }

}

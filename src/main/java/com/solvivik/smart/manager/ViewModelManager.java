/*
 * Gets a view model scoped to the activity through an AndroidViewModelFactory, so repeat calls
 * with the same class and activity share one instance.
 */
package com.solvivik.smart.manager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solvivik.smart.base.BaseViewModel;

public class ViewModelManager<M extends BaseViewModel> {

    public M getViewModel(Class<M> clazz, AppCompatActivity activity) {
        return new ViewModelProvider(activity, new ViewModelProvider.AndroidViewModelFactory(activity.getApplication())).get(clazz);
    }

}

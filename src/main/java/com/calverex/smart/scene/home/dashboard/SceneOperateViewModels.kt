package com.calverex.smart.scene.home.dashboard

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.calverex.smart.scene.home.SceneOperateViewModelDelegate

/** The scene operations of an activity, kept in its view model store (one per activity). */
fun createViewModel(
    store: ViewModelStore,
    factory: ViewModelProvider.Factory,
    extras: CreationExtras
): SceneOperateViewModelDelegate = ViewModelProvider(store, factory, extras)[SceneOperateViewModelDelegate::class.java]

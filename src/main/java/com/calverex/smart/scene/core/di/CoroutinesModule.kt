package com.calverex.smart.scene.core.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Binds the dispatcher the scene use cases run their cloud calls on, and the application's scope. */
@Module
@InstallIn(SingletonComponent::class)
object CoroutinesModule {
    @JvmStatic
    @IoDispatcher
    @Provides
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    /** Work that must outlive any page (a failed job does not cancel the others). */
    @JvmStatic
    @ApplicationScope
    @Singleton
    @Provides
    fun providesApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}

package com.calverex.smart.scene.core.di

import javax.inject.Qualifier

/** The coroutine scope that lives as long as the application. */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class ApplicationScope

/** The dispatcher scene use cases run their cloud calls on. */
@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class IoDispatcher

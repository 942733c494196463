/*
 * Dagger module giving the graph two singletons: a new CoroutineContextProvider, and a Context
 * taken from the GamepadApplication instance the graph already holds.
 */
package com.daltanor.controller.presentation.internal.di.module

import android.content.Context

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.GamepadApplication

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

// Common instances that the GamepadApplication might need
@Module
class CommonAppModule {

    @Singleton
    @Provides
    fun provideCoroutineContext(): CoroutineContextProvider =
        CoroutineContextProvider()

    /**
     * Injected Context is the application's, not an activity's.
     */
    @Singleton
    @Provides
    fun provideApplicationContext(application: GamepadApplication): Context =
        application.applicationContext
}

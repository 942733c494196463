/*
 * Declares the app-wide singleton Dagger component that builds the object graph from the listed
 * modules and injects it into GamepadApplication. The Builder takes the application instance as a
 * bound value, and build() returns the finished component.
 */
package com.daltanor.controller.presentation.internal.di

import com.daltanor.controller.GamepadApplication
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiModule
import com.daltanor.controller.presentation.internal.di.module.CommonAppModule
import com.daltanor.controller.presentation.internal.di.module.GameModule
import com.daltanor.controller.presentation.internal.di.module.ServiceModule
import com.daltanor.controller.presentation.internal.di.module.ViewModelModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [AndroidSupportInjectionModule::class,
        CommonAppModule::class,
        ViewModelModule::class,
        ServiceModule::class,
        GameModule::class,
        KishiModule::class]
)
interface AppComponent {

    fun inject(application: GamepadApplication)

    @Component.Builder
    interface Builder {
        // The passed application becomes injectable anywhere in the graph without a provider
        // method.
        @BindsInstance
        fun application(application: GamepadApplication): Builder

        fun build(): AppComponent
    }
}

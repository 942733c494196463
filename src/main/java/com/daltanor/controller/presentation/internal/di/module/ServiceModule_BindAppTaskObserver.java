/*
 * Registers an AppTaskObserver subcomponent factory under the AppTaskObserver class key in the map
 * of AndroidInjector factories, so dagger.android can find how to inject an AppTaskObserver. The
 * subcomponent carries ServiceScope.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.AppTaskObserver;
import com.daltanor.controller.presentation.internal.di.scope.ServiceScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ServiceModule_BindAppTaskObserver.AppTaskObserverSubcomponent.class
)
public abstract class ServiceModule_BindAppTaskObserver {
  /**
   * Private constructor, since the class only holds binding declarations.
   */
  private ServiceModule_BindAppTaskObserver() {
  }

  @Binds
  @IntoMap
  @ClassKey(AppTaskObserver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AppTaskObserverSubcomponent.Factory builder);

  @ServiceScope
  @Subcomponent
  public interface AppTaskObserverSubcomponent extends AndroidInjector<AppTaskObserver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AppTaskObserver> {
    }
  }
}

/*
 * Registers a GameDataService subcomponent factory under the GameDataService class key in the map
 * of AndroidInjector factories, so dagger.android can find how to inject a GameDataService. The
 * subcomponent carries ServiceScope.
 */
package com.daltanor.controller.presentation.internal.di.module;

import com.daltanor.controller.presentation.internal.GameDataService;
import com.daltanor.controller.presentation.internal.di.scope.ServiceScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ServiceModule_BindGameDataService.GameDataServiceSubcomponent.class
)
public abstract class ServiceModule_BindGameDataService {
  /**
   * Private constructor, since the class only holds binding declarations.
   */
  private ServiceModule_BindGameDataService() {
  }

  @Binds
  @IntoMap
  @ClassKey(GameDataService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GameDataServiceSubcomponent.Factory builder);

  @ServiceScope
  @Subcomponent
  public interface GameDataServiceSubcomponent extends AndroidInjector<GameDataService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GameDataService> {
    }
  }
}

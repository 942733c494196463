/*
 * Declares sixteen Dagger bindings that put presenter instances into one multibound map whose
 * values are typed as ViewModel and whose keys are the classes named in @ViewModelKey. Each entry
 * pairs an @Binds method with @IntoMap and a key. The @Binds method only upcasts the presenter to
 * ViewModel, so the presenter must be a ViewModel subclass that Dagger can already build. Dagger
 * builds the map from these declarations at compile time, and nothing here is called at run time.
 */
package com.daltanor.controller.presentation.internal.di.module

import androidx.lifecycle.ViewModel
import com.daltanor.controller.presentation.view.HomeActivityPresenter
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityPresenter
import com.daltanor.controller.presentation.view.ch.DfuAppActivityPresenter
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityPresenter
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityPresenter
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityPresenter
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentPresenter
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentPresenter
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityPresenter
import com.daltanor.controller.presentation.view.dfu.DfuActivityPresenter
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentPresenter
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailPresenter
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailPresenter
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentPresenter
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityPresenter
import com.daltanor.controller.presentation.view.model.ViewModelKey
import com.daltanor.controller.presentation.view.splash.SplashActivityPresenter
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Suppressed as unused because only Dagger reads the abstract methods. A key repeated in two
 * methods fails the build with a duplicate map key error, so each presenter class may appear only
 * once.
 */
@Module
@Suppress("unused")
abstract class GameViewModelModule {

  /**
   * In this entry and every entry below, the key matches the parameter type. An entry whose key
   * named a different class would store this presenter under that other class.
   */
  @Binds
  @IntoMap
  @ViewModelKey(HomeActivityPresenter::class)
  abstract fun bindHomeActivityPresenter(presenter: HomeActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(DiscoveryFragmentPresenter::class)
  abstract fun bindDiscoveryFragmentPresenter(presenter: DiscoveryFragmentPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(LauncherFragmentPresenter::class)
  abstract fun bindLauncherFragmentPresenter(presenter: LauncherFragmentPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(DiscoveryDetailPresenter::class)
  abstract fun bindDiscoveryDetailPresenter(presenter: DiscoveryDetailPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(GenreDetailPresenter::class)
  abstract fun bindGenreDetailPresenter(presenter: GenreDetailPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(AddGameActivityPresenter::class)
  abstract fun bindAddGameActivityPresenter(presenter: AddGameActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SplashActivityPresenter::class)
  abstract fun bindSplashActivityPresenter(presenter: SplashActivityPresenter): ViewModel

  /**
   * Binds the same way as the other entries; only the signature is wrapped.
   */
  @Binds
  @IntoMap
  @ViewModelKey(DfuAppProgressActivityPresenter::class)
  abstract fun bindDfuAppProgressActivityPresenter(
      presenter: DfuAppProgressActivityPresenter
  ): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SplashAppActivityPresenter::class)
  abstract fun bindSplashAppActivityPresenter(presenter: SplashAppActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(DfuAppActivityPresenter::class)
  abstract fun bindDfuAppActivityPresenter(presenter: DfuAppActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(SettingsActivityPresenter::class)
  abstract fun bindSettingsActivityPresenter(presenter: SettingsActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(FirmwareFragmentPresenter::class)
  abstract fun bindFirmwareFragmentPresenter(presenter: FirmwareFragmentPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(DfuActivityPresenter::class)
  abstract fun bindDfuActivityPresenter(presenter: DfuActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(UserProfileActivityPresenter::class)
  abstract fun bindUserProfileActivityPresenter(presenter: UserProfileActivityPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(FeedbackFragmentPresenter::class)
  abstract fun bindFeedbackFragmentPresenter(presenter: FeedbackFragmentPresenter): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(FeedbackActivityPresenter::class)
  abstract fun bindFeedbackActivityPresenter(presenter: FeedbackActivityPresenter): ViewModel
}

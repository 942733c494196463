/*
 * Builds and holds the object graph for the gamepad application. A builder takes the application
 * instance and creates every module, and the constructor then wires providers for the Context,
 * mappers, repositories, interactors, presenters and per-screen subcomponent factories. Most
 * app-wide objects sit behind DoubleCheck, so each is built once per component, on its first
 * get(), and then shared. The application is injected with a DispatchingAndroidInjector that maps
 * each activity, fragment, service or observer class to a factory for its own subcomponent. Each
 * subcomponent gives its screen a lazily resolved presenter obtained through one shared ViewModel
 * factory.
 */
package com.daltanor.controller.presentation.internal.di;

import android.content.Context;
import android.hardware.usb.UsbManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.daltanor.common.util.CoroutineContextProvider;
import com.daltanor.controller.GamepadApplication;
import com.daltanor.controller.GamepadApplication_MembersInjector;
import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper;
import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper_Factory;
import com.daltanor.controller.data.cloud.network.NetworkRepository;
import com.daltanor.controller.data.cloud.network.NetworkStateManager;
import com.daltanor.controller.data.cloud.network.NetworkStateManager_Factory;
import com.daltanor.controller.data.cloud.network.api.CldGameApi;
import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository;
import com.daltanor.controller.data.cloud.repository.CldGameRepository;
import com.daltanor.controller.data.common.GameAppMapper;
import com.daltanor.controller.data.common.GameAppMapper_Factory;
import com.daltanor.controller.data.common.repository.SharedPrefRepository;
import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper;
import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper_Factory;
import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper;
import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper_Factory;
import com.daltanor.controller.data.database.entity.mapper.DbGameMapper;
import com.daltanor.controller.data.database.entity.mapper.DbGameMapper_Factory;
import com.daltanor.controller.data.database.repository.DbGameAppRepository;
import com.daltanor.controller.data.database.repository.DbGameCompatRepository;
import com.daltanor.controller.data.database.repository.DbGameRepository;
import com.daltanor.controller.data.mobile.AppManager;
import com.daltanor.controller.data.mobile.AppManager_Factory;
import com.daltanor.controller.data.mobile.AppMapper;
import com.daltanor.controller.data.mobile.AppMapper_Factory;
import com.daltanor.controller.domain.interactor.AppInteractor;
import com.daltanor.controller.domain.interactor.GameAppInteractor;
import com.daltanor.controller.domain.interactor.GameInteractor;
import com.daltanor.controller.domain.interactor.SettingsInteractor;
import com.daltanor.controller.kishi.data.FwDataMapper;
import com.daltanor.controller.kishi.data.FwDataMapper_Factory;
import com.daltanor.controller.kishi.data.UsbDeviceMapper;
import com.daltanor.controller.kishi.data.UsbDeviceMapper_Factory;
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper;
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper;
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository;
import com.daltanor.controller.kishi.data.repository.UsbDeviceRepository;
import com.daltanor.controller.kishi.data.repository.UsbRepository;
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule_ProvideDbDeviceMapperFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule_ProvideDbDeviceRepositoryFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule_ProvideDbDeviceTypeMapperFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiDbModule_ProvideDbBoxStoreFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiModule;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiModule_ProvideDeviceInteractorFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiUsbModule;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiUsbModule_ProvideUsbDeviceRepositoryFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiUsbModule_ProvideUsbManagerFactory;
import com.daltanor.controller.kishi.presentation.internal.di.module.KishiUsbModule_ProvideUsbRepositoryFactory;
import com.daltanor.controller.presentation.internal.AppTaskObserver;
import com.daltanor.controller.presentation.internal.GameDataService;
import com.daltanor.controller.presentation.internal.GameDataService_MembersInjector;
import com.daltanor.controller.presentation.internal.di.module.CommonAppModule;
import com.daltanor.controller.presentation.internal.di.module.CommonAppModule_ProvideApplicationContextFactory;
import com.daltanor.controller.presentation.internal.di.module.CommonAppModule_ProvideCoroutineContextFactory;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindAddGameActivity.AddGameActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindDfuActivity.DfuActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindDfuAppActivity.DfuAppActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindDfuAppProgressActivity.DfuAppProgressActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindDiscoveryDetailActivity.DiscoveryDetailActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindFeedbackActivity.FeedbackActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindGenreDetailActivity.GenreDetailActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindHomeActivity.HomeActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindSettingsActivity.SettingsActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindSplashActivity.SplashActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindSplashAppActivity.SplashAppActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameActivityModule_BindUserProfileActivity.UserProfileActivitySubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideCloudFeedbackRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideCloudGameApiFactory;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideCloudGameRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideGsonFactory;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideOKHttpClientFactory;
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule_ProvideRetrofitFactory;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule_ProvideDbBoxStoreFactory;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule_ProvideDbGameAppRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule_ProvideDbGameRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule_ProvideDbGameSupportRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameDbModule_ProvideSharedPrefRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameFragmentModule_BindDiscoveryFragment.DiscoveryFragmentSubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameFragmentModule_BindFeedbackFragment.FeedbackFragmentSubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameFragmentModule_BindFirmwareFragment.FirmwareFragmentSubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameFragmentModule_BindLauncherFragment.LauncherFragmentSubcomponent;
import com.daltanor.controller.presentation.internal.di.module.GameModule;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideAppInteractorFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideAppTaskObserverFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideGameAppInteractorFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideGameInteractorFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideNavigatorFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideNetworkRepositoryFactory;
import com.daltanor.controller.presentation.internal.di.module.GameModule_ProvideSettingsInteractorFactory;
import com.daltanor.controller.presentation.internal.di.module.ServiceModule_BindAppTaskObserver.AppTaskObserverSubcomponent;
import com.daltanor.controller.presentation.internal.di.module.ServiceModule_BindGameDataService.GameDataServiceSubcomponent;
import com.daltanor.controller.presentation.view.HomeActivity;
import com.daltanor.controller.presentation.view.HomeActivityModule;
import com.daltanor.controller.presentation.view.HomeActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.HomeActivityPresenter;
import com.daltanor.controller.presentation.view.HomeActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.HomeActivity_MembersInjector;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityModule;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityPresenter;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity_MembersInjector;
import com.daltanor.controller.presentation.view.ch.DfuAppActivity;
import com.daltanor.controller.presentation.view.ch.DfuAppActivityModule;
import com.daltanor.controller.presentation.view.ch.DfuAppActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.DfuAppActivityPresenter;
import com.daltanor.controller.presentation.view.ch.DfuAppActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.DfuAppActivity_MembersInjector;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityModule;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityPresenter;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.dfu.DfuAppProgressActivity_MembersInjector;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityModule;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityPresenter;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.settings.SettingsActivity_MembersInjector;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivity;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityModule;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityPresenter;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackActivity_MembersInjector;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragment;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentModule;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentPresenter;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragmentPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragment_MembersInjector;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentModule;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentPresenter;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragmentPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment_MembersInjector;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityModule;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityPresenter;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.ch.splash.SplashAppActivity_MembersInjector;
import com.daltanor.controller.presentation.view.common.Navigator;
import com.daltanor.controller.presentation.view.dfu.DfuActivity;
import com.daltanor.controller.presentation.view.dfu.DfuActivityModule;
import com.daltanor.controller.presentation.view.dfu.DfuActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.dfu.DfuActivityPresenter;
import com.daltanor.controller.presentation.view.dfu.DfuActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.dfu.DfuActivity_MembersInjector;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentModule;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentPresenter;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentPresenter_Factory;
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment_MembersInjector;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailActivity_MembersInjector;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailModule;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailPresenter;
import com.daltanor.controller.presentation.view.discovery.detail.DiscoveryDetailPresenter_Factory;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailActivity;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailActivity_MembersInjector;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailModule;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailPresenter;
import com.daltanor.controller.presentation.view.discovery.genre.GenreDetailPresenter_Factory;
import com.daltanor.controller.presentation.view.launcher.LauncherFragment;
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentModule;
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentPresenter;
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentPresenter_Factory;
import com.daltanor.controller.presentation.view.launcher.LauncherFragment_MembersInjector;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityModule;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityPresenter;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.launcher.add_game.AddGameActivity_MembersInjector;
import com.daltanor.controller.presentation.view.model.ViewModelFactory;
import com.daltanor.controller.presentation.view.model.ViewModelFactory_Factory;
import com.daltanor.controller.presentation.view.splash.SplashActivity;
import com.daltanor.controller.presentation.view.splash.SplashActivityModule;
import com.daltanor.controller.presentation.view.splash.SplashActivityModule_ProvidePresenterFactory;
import com.daltanor.controller.presentation.view.splash.SplashActivityPresenter;
import com.daltanor.controller.presentation.view.splash.SplashActivityPresenter_Factory;
import com.daltanor.controller.presentation.view.splash.SplashActivity_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import io.objectbox.BoxStore;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent by keeping one Provider field per binding. The fields are filled once by
 * initialize and are only read after that, both by the component's own injection methods and by
 * the inner subcomponent classes, which reach them directly because they are non-static. Building
 * a second component through builder() produces a second, separate set of singletons; nothing is
 * shared between components.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Provider of the AppTaskObserver subcomponent factory. Like the seventeen similar fields below
   * it, it gets an anonymous Provider whose get() returns a new factory on every call. All
   * eighteen are keyed by class in the dispatching injector's map.
   */
  private Provider<AppTaskObserverSubcomponent.Factory> appTaskObserverSubcomponentFactoryProvider;

  /**
   * Supplies factories for the GameDataService subcomponent, whose inject copies three app-wide
   * singletons into the service instance it is given.
   */
  private Provider<GameDataServiceSubcomponent.Factory> gameDataServiceSubcomponentFactoryProvider;

  /**
   * Factory provider for SplashActivity; the subcomponent it creates injects only a lazy
   * presenter, with no navigator.
   */
  private Provider<SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for SplashAppActivity; like SplashActivity, its subcomponent injects only a
   * lazy presenter.
   */
  private Provider<SplashAppActivitySubcomponent.Factory> splashAppActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for HomeActivity, whose presenter is built from the game-app interactor and
   * the coroutine context provider.
   */
  private Provider<HomeActivitySubcomponent.Factory> homeActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for AddGameActivity, whose presenter needs both the app interactor and the
   * game-app interactor.
   */
  private Provider<AddGameActivitySubcomponent.Factory> addGameActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for UserProfileActivity, whose subcomponent injects a lazy presenter and a
   * lazy navigator.
   */
  private Provider<UserProfileActivitySubcomponent.Factory> userProfileActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for DiscoveryDetailActivity, whose subcomponent injects the navigator first
   * and then the presenter.
   */
  private Provider<DiscoveryDetailActivitySubcomponent.Factory> discoveryDetailActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for GenreDetailActivity, whose presenter draws on the device, game and
   * game-app interactors.
   */
  private Provider<GenreDetailActivitySubcomponent.Factory> genreDetailActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for DfuActivity, whose presenter depends on the device interactor and
   * coroutine context only.
   */
  private Provider<DfuActivitySubcomponent.Factory> dfuActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for DfuAppActivity, which, unlike DfuActivity, also receives a lazy
   * navigator.
   */
  private Provider<DfuAppActivitySubcomponent.Factory> dfuAppActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for DfuAppProgressActivity, whose subcomponent injects only a lazy presenter.
   */
  private Provider<DfuAppProgressActivitySubcomponent.Factory> dfuAppProgressActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for SettingsActivity, whose presenter is built from the device interactor and
   * coroutine context.
   */
  private Provider<SettingsActivitySubcomponent.Factory> settingsActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for FeedbackActivity, whose presenter combines the device interactor with the
   * settings interactor.
   */
  private Provider<FeedbackActivitySubcomponent.Factory> feedbackActivitySubcomponentFactoryProvider;

  /**
   * Factory provider for LauncherFragment, whose presenter also takes the network repository.
   */
  private Provider<LauncherFragmentSubcomponent.Factory> launcherFragmentSubcomponentFactoryProvider;

  /**
   * Factory provider for DiscoveryFragment, whose presenter depends on the game interactor.
   */
  private Provider<DiscoveryFragmentSubcomponent.Factory> discoveryFragmentSubcomponentFactoryProvider;

  /**
   * Factory provider for FeedbackFragment, whose presenter reads from the shared-preferences
   * repository.
   */
  private Provider<FeedbackFragmentSubcomponent.Factory> feedbackFragmentSubcomponentFactoryProvider;

  /**
   * Factory provider for FirmwareFragment, which receives both a lazy presenter and a lazy
   * navigator.
   */
  private Provider<FirmwareFragmentSubcomponent.Factory> firmwareFragmentSubcomponentFactoryProvider;

  /**
   * Context produced by CommonAppModule from the application. Most mappers, repositories and
   * module providers below take it, so it must be assigned right after applicationProvider and
   * before anything that depends on it.
   */
  private Provider<Context> provideApplicationContextProvider;

  /**
   * Holds the GamepadApplication passed to the builder. InstanceFactory returns that same object
   * on every get(), and it is the root from which the Context is derived.
   */
  private Provider<GamepadApplication> applicationProvider;

  /**
   * Singleton built from the Context. It is shared by the network repository, the cloud game
   * repository and the cloud feedback repository, and is also injected straight into the
   * application.
   */
  private Provider<NetworkStateManager> networkStateManagerProvider;

  /**
   * Singleton from GameModule, built from the Context and the NetworkStateManager. It is injected
   * into the application and GameDataService and passed to AppTaskObserver and the launcher
   * presenter, so all of them see one instance.
   */
  private Provider<NetworkRepository> provideNetworkRepositoryProvider;

  /**
   * Singleton mapper built from the Context. It is shared by GameAppMapper, the game-app
   * interactor and the app interactor.
   */
  private Provider<AppMapper> appMapperProvider;

  /**
   * Singleton built from the Context and the most widely shared dependency after the Context
   * itself. It feeds GameAppMapper, the compat and game repositories, the game, game-app and app
   * interactors, and the discovery detail presenter.
   */
  private Provider<AppManager> appManagerProvider;

  /**
   * Combines the Context, AppMapper and AppManager. Its only consumer here is the game-app
   * interactor.
   */
  private Provider<GameAppMapper> gameAppMapperProvider;

  /**
   * Mapper for the game-app repository, built from the Context alone.
   */
  private Provider<DbGameAppMapper> dbGameAppMapperProvider;

  /**
   * BoxStore from GameDbModule. It is passed to the game-app, compat and game repositories, so all
   * three share one store instance per component.
   */
  private Provider<BoxStore> provideDbBoxStoreProvider;

  /**
   * Repository built from DbGameAppMapper and the game BoxStore. It is read by both the game-app
   * interactor and the app interactor.
   */
  private Provider<DbGameAppRepository> provideDbGameAppRepositoryProvider;

  /**
   * Mapper built from the Context, used only by the repository assigned next to it.
   */
  private Provider<DbGameCompatMapper> dbGameCompatMapperProvider;

  /**
   * Built by GameDbModule's support-repository factory from the compat mapper, AppManager and the
   * game BoxStore. Its one consumer is the game-app interactor.
   */
  private Provider<DbGameCompatRepository> provideDbGameSupportRepositoryProvider;

  /**
   * HTTP client from GameCloudModule, built with the Context. Retrofit is its only consumer here.
   */
  private Provider<OkHttpClient> provideOKHttpClientProvider;

  /**
   * Gson instance from GameCloudModule with no inputs, passed on to Retrofit.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Combines the Context, the OkHttp client and Gson. Because it is a singleton, the cloud game
   * API is created from one Retrofit per component.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Cloud game API created from the shared Retrofit. It is used only by the cloud game repository.
   */
  private Provider<CldGameApi> provideCloudGameApiProvider;

  /**
   * Mapper with no dependencies, wrapped so the cloud game repository always receives the same
   * instance.
   */
  private Provider<CldGameMapper> cldGameMapperProvider;

  /**
   * Built from the NetworkStateManager, the cloud API and CldGameMapper. It is shared by the
   * game-app interactor and the game interactor.
   */
  private Provider<CldGameRepository> provideCloudGameRepositoryProvider;

  /**
   * Repository built from the Context. It is read by the game-app and game interactors and by the
   * feedback fragment presenter.
   */
  private Provider<SharedPrefRepository> provideSharedPrefRepositoryProvider;

  /**
   * Declared here but assigned late in initialize, just before the add-game presenter, which is
   * its only consumer. Its position among the fields has no bearing on wiring order.
   */
  private Provider<AppInteractor> provideAppInteractorProvider;

  /**
   * The interactor with the widest fan-in: it takes eight providers and is injected into the
   * application, GameDataService and AppTaskObserver, as well as five presenters.
   */
  private Provider<GameAppInteractor> provideGameAppInteractorProvider;

  /**
   * Mapper built from the Context, consumed only by the game repository.
   */
  private Provider<DbGameMapper> dbGameMapperProvider;

  /**
   * Built from DbGameMapper, AppManager and the game BoxStore. Read by the game interactor and the
   * app interactor.
   */
  private Provider<DbGameRepository> provideDbGameRepositoryProvider;

  /**
   * Interactor built from the game repository, cloud repository, preferences, AppManager and
   * Context. Shared by the application, the service, AppTaskObserver and three presenters.
   */
  private Provider<GameInteractor> provideGameInteractorProvider;

  /**
   * Singleton built by GameModule from the Context, both game interactors and the network
   * repository. This instance is the one injected into the application.
   */
  private Provider<AppTaskObserver> provideAppTaskObserverProvider;

  /**
   * Coroutine context from CommonAppModule with no other inputs. It is passed to all sixteen
   * presenter factories, so every presenter shares it.
   */
  private Provider<CoroutineContextProvider> provideCoroutineContextProvider;

  /**
   * Presenter providers such as this one are not wrapped in DoubleCheck, so each get() builds a
   * new presenter around the shared singletons.
   */
  private Provider<SplashActivityPresenter> splashActivityPresenterProvider;

  /**
   * Unscoped, like the splash presenter provider; it needs only the coroutine context.
   */
  private Provider<SplashAppActivityPresenter> splashAppActivityPresenterProvider;

  /**
   * Unscoped presenter provider built from the game-app interactor and the coroutine context.
   */
  private Provider<HomeActivityPresenter> homeActivityPresenterProvider;

  /**
   * Unscoped presenter provider that takes the app interactor, game-app interactor, Context and
   * coroutine context.
   */
  private Provider<AddGameActivityPresenter> addGameActivityPresenterProvider;

  /**
   * Device-type mapper from KishiDbModule. It feeds both DbDeviceMapper and UsbDeviceMapper, so
   * both share one instance.
   */
  private Provider<DbDeviceTypeMapper> provideDbDeviceTypeMapperProvider;

  /**
   * Built from the device-type mapper; used only by the device database repository.
   */
  private Provider<DbDeviceMapper> provideDbDeviceMapperProvider;

  /**
   * Read solely by the device database repository assigned next.
   */
  private Provider<BoxStore> kishiDbBoxStoreProvider;

  /**
   * Device repository built from DbDeviceMapper and the device BoxStore, passed only to the device
   * interactor.
   */
  private Provider<DbDeviceRepository> provideDbDeviceRepositoryProvider;

  /**
   * Built from the device-type mapper and given to both the USB device repository and the device
   * interactor, which therefore see the same mapper.
   */
  private Provider<UsbDeviceMapper> usbDeviceMapperProvider;

  /**
   * UsbManager from KishiUsbModule, obtained with the Context.
   */
  private Provider<UsbManager> provideUsbManagerProvider;

  /**
   * Combines the Context and UsbManager. The USB device repository is its only consumer.
   */
  private Provider<UsbRepository> provideUsbRepositoryProvider;

  /**
   * Firmware-data mapper built from the Context, used by the USB device repository.
   */
  private Provider<FwDataMapper> fwDataMapperProvider;

  /**
   * Built from UsbDeviceMapper, UsbRepository, FwDataMapper and the Context.
   */
  private Provider<UsbDeviceRepository> provideUsbDeviceRepositoryProvider;

  /**
   * Combines the device database repository, the USB device repository and UsbDeviceMapper. Nine
   * of the sixteen presenters take it.
   */
  private Provider<DeviceInteractor> provideDeviceInteractorProvider;

  /**
   * Unscoped presenter built from the device interactor and coroutine context.
   */
  private Provider<UserProfileActivityPresenter> userProfileActivityPresenterProvider;

  /**
   * Unscoped presenter taking the device interactor, game-app interactor, network repository and
   * coroutine context.
   */
  private Provider<LauncherFragmentPresenter> launcherFragmentPresenterProvider;

  /**
   * Unscoped presenter built from the game interactor and coroutine context.
   */
  private Provider<DiscoveryFragmentPresenter> discoveryFragmentPresenterProvider;

  /**
   * Unscoped presenter that uses AppManager directly, alongside both game interactors, the Context
   * and the coroutine context.
   */
  private Provider<DiscoveryDetailPresenter> discoveryDetailPresenterProvider;

  /**
   * Unscoped presenter combining the device, game and game-app interactors.
   */
  private Provider<GenreDetailPresenter> genreDetailPresenterProvider;

  /**
   * The three firmware-update presenter providers below share the same two inputs, the device
   * interactor and the coroutine context, and are unscoped.
   */
  private Provider<DfuActivityPresenter> dfuActivityPresenterProvider;

  private Provider<DfuAppActivityPresenter> dfuAppActivityPresenterProvider;

  private Provider<DfuAppProgressActivityPresenter> dfuAppProgressActivityPresenterProvider;

  /**
   * Unscoped presenter built from the device interactor and coroutine context.
   */
  private Provider<SettingsActivityPresenter> settingsActivityPresenterProvider;

  /**
   * Cloud feedback repository built from the Context and NetworkStateManager. The settings
   * interactor is its only consumer.
   */
  private Provider<CldFeedbackRepository> provideCloudFeedbackRepositoryProvider;

  /**
   * Wraps the feedback repository; only the feedback activity presenter receives it.
   */
  private Provider<SettingsInteractor> provideSettingsInteractorProvider;

  /**
   * Unscoped presenter taking the device interactor, settings interactor and coroutine context.
   */
  private Provider<FeedbackActivityPresenter> feedbackActivityPresenterProvider;

  /**
   * Unscoped presenter whose factory takes the coroutine context first and the preferences
   * repository second.
   */
  private Provider<FeedbackFragmentPresenter> feedbackFragmentPresenterProvider;

  /**
   * Unscoped presenter built from the device interactor and coroutine context.
   */
  private Provider<FirmwareFragmentPresenter> firmwareFragmentPresenterProvider;

  /**
   * Maps each of the sixteen presenter classes to its unscoped provider. It is the only path by
   * which those presenter providers reach anything outside initialize.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Single ViewModel factory per component, built from the presenter map. Every screen
   * subcomponent passes this same provider to its module's presenter factory.
   */
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Navigator from GameModule with no inputs. Being a singleton, the seven screens that receive it
   * lazily all get the same instance.
   */
  private Provider<Navigator> provideNavigatorProvider;

  /**
   * Passes the modules straight to initialize. The module objects are not stored in fields, so
   * they are reachable afterwards only through the providers that captured them.
   */
  private DaggerAppComponent(CommonAppModule commonAppModuleParam,
      GameModule gameModuleParam, GameDbModule gameDbModuleParam,
      GameCloudModule gameCloudModuleParam, KishiModule kishiModuleParam,
      KishiUsbModule kishiUsbModuleParam, KishiDbModule kishiDbModuleParam,
      GamepadApplication applicationParam) {

    initialize(commonAppModuleParam, gameModuleParam, gameDbModuleParam, gameCloudModuleParam,
        kishiModuleParam, kishiUsbModuleParam, kishiDbModuleParam, applicationParam);

  }

  /**
   * Returns a fresh Builder. Because the constructor is private, this is the only way to obtain a
   * component.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds the eighteen-entry map used by the dispatching injector. The raw Provider casts are
   * needed because a Provider of a specific subcomponent factory is not, under Java's invariant
   * generics, a Provider of AndroidInjector.Factory; the unchecked warning is suppressed here.
   * Adding a screen means adding its factory field, its entry here, and matching the initial
   * capacity.
   */
  @SuppressWarnings("unchecked")
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(18).put(AppTaskObserver.class, (Provider) appTaskObserverSubcomponentFactoryProvider).put(GameDataService.class, (Provider) gameDataServiceSubcomponentFactoryProvider).put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider).put(SplashAppActivity.class, (Provider) splashAppActivitySubcomponentFactoryProvider).put(HomeActivity.class, (Provider) homeActivitySubcomponentFactoryProvider).put(AddGameActivity.class, (Provider) addGameActivitySubcomponentFactoryProvider).put(UserProfileActivity.class, (Provider) userProfileActivitySubcomponentFactoryProvider).put(DiscoveryDetailActivity.class, (Provider) discoveryDetailActivitySubcomponentFactoryProvider).put(GenreDetailActivity.class, (Provider) genreDetailActivitySubcomponentFactoryProvider).put(DfuActivity.class, (Provider) dfuActivitySubcomponentFactoryProvider).put(DfuAppActivity.class, (Provider) dfuAppActivitySubcomponentFactoryProvider).put(DfuAppProgressActivity.class, (Provider) dfuAppProgressActivitySubcomponentFactoryProvider).put(SettingsActivity.class, (Provider) settingsActivitySubcomponentFactoryProvider).put(FeedbackActivity.class, (Provider) feedbackActivitySubcomponentFactoryProvider).put(LauncherFragment.class, (Provider) launcherFragmentSubcomponentFactoryProvider).put(DiscoveryFragment.class, (Provider) discoveryFragmentSubcomponentFactoryProvider).put(FeedbackFragment.class, (Provider) feedbackFragmentSubcomponentFactoryProvider).put(FirmwareFragment.class, (Provider) firmwareFragmentSubcomponentFactoryProvider).build();
  }

  /**
   * Creates a new DispatchingAndroidInjector on each call, with the class-keyed map and an empty
   * map keyed by class-name strings. Lookups therefore depend only on the class keys, and a class
   * absent from that map cannot be injected through it.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
      ) {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /**
   * Wires every provider field in dependency order. Each create call captures the current value of
   * the provider fields it is given, so a field must be assigned before it is passed on; passing
   * one that is still unassigned would capture null. No get() is called here, so no dependency
   * object is built yet.
   */
  private void initialize(final CommonAppModule commonAppModuleParam,
      final GameModule gameModuleParam, final GameDbModule gameDbModuleParam,
      final GameCloudModule gameCloudModuleParam, final KishiModule kishiModuleParam,
      final KishiUsbModule kishiUsbModuleParam, final KishiDbModule kishiDbModuleParam,
      final GamepadApplication applicationParam) {
    // Each anonymous Provider returns a new factory per get(). The factory classes have no fields,
    // so a fresh factory behaves the same as a reused one.
    this.appTaskObserverSubcomponentFactoryProvider = new Provider<AppTaskObserverSubcomponent.Factory>() {
      @Override
      public AppTaskObserverSubcomponent.Factory get() {
        return new AppTaskObserverSubcomponentFactory();
      }
    };;
    this.gameDataServiceSubcomponentFactoryProvider = new Provider<GameDataServiceSubcomponent.Factory>() {
      @Override
      public GameDataServiceSubcomponent.Factory get() {
        return new GameDataServiceSubcomponentFactory();
      }
    };;
    this.splashActivitySubcomponentFactoryProvider = new Provider<SplashActivitySubcomponent.Factory>() {
      @Override
      public SplashActivitySubcomponent.Factory get() {
        return new SplashActivitySubcomponentFactory();
      }
    };;
    this.splashAppActivitySubcomponentFactoryProvider = new Provider<SplashAppActivitySubcomponent.Factory>() {
      @Override
      public SplashAppActivitySubcomponent.Factory get() {
        return new SplashAppActivitySubcomponentFactory();
      }
    };;
    this.homeActivitySubcomponentFactoryProvider = new Provider<HomeActivitySubcomponent.Factory>() {
      @Override
      public HomeActivitySubcomponent.Factory get() {
        return new HomeActivitySubcomponentFactory();
      }
    };;
    this.addGameActivitySubcomponentFactoryProvider = new Provider<AddGameActivitySubcomponent.Factory>() {
      @Override
      public AddGameActivitySubcomponent.Factory get() {
        return new AddGameActivitySubcomponentFactory();
      }
    };;
    this.userProfileActivitySubcomponentFactoryProvider = new Provider<UserProfileActivitySubcomponent.Factory>() {
      @Override
      public UserProfileActivitySubcomponent.Factory get() {
        return new UserProfileActivitySubcomponentFactory();
      }
    };;
    this.discoveryDetailActivitySubcomponentFactoryProvider = new Provider<DiscoveryDetailActivitySubcomponent.Factory>() {
      @Override
      public DiscoveryDetailActivitySubcomponent.Factory get() {
        return new DiscoveryDetailActivitySubcomponentFactory();
      }
    };;
    this.genreDetailActivitySubcomponentFactoryProvider = new Provider<GenreDetailActivitySubcomponent.Factory>() {
      @Override
      public GenreDetailActivitySubcomponent.Factory get() {
        return new GenreDetailActivitySubcomponentFactory();
      }
    };;
    this.dfuActivitySubcomponentFactoryProvider = new Provider<DfuActivitySubcomponent.Factory>() {
      @Override
      public DfuActivitySubcomponent.Factory get() {
        return new DfuActivitySubcomponentFactory();
      }
    };;
    this.dfuAppActivitySubcomponentFactoryProvider = new Provider<DfuAppActivitySubcomponent.Factory>() {
      @Override
      public DfuAppActivitySubcomponent.Factory get() {
        return new DfuAppActivitySubcomponentFactory();
      }
    };;
    this.dfuAppProgressActivitySubcomponentFactoryProvider = new Provider<DfuAppProgressActivitySubcomponent.Factory>() {
      @Override
      public DfuAppProgressActivitySubcomponent.Factory get() {
        return new DfuAppProgressActivitySubcomponentFactory();
      }
    };;
    this.settingsActivitySubcomponentFactoryProvider = new Provider<SettingsActivitySubcomponent.Factory>() {
      @Override
      public SettingsActivitySubcomponent.Factory get() {
        return new SettingsActivitySubcomponentFactory();
      }
    };;
    this.feedbackActivitySubcomponentFactoryProvider = new Provider<FeedbackActivitySubcomponent.Factory>() {
      @Override
      public FeedbackActivitySubcomponent.Factory get() {
        return new FeedbackActivitySubcomponentFactory();
      }
    };;
    this.launcherFragmentSubcomponentFactoryProvider = new Provider<LauncherFragmentSubcomponent.Factory>() {
      @Override
      public LauncherFragmentSubcomponent.Factory get() {
        return new LauncherFragmentSubcomponentFactory();
      }
    };;
    this.discoveryFragmentSubcomponentFactoryProvider = new Provider<DiscoveryFragmentSubcomponent.Factory>() {
      @Override
      public DiscoveryFragmentSubcomponent.Factory get() {
        return new DiscoveryFragmentSubcomponentFactory();
      }
    };;
    this.feedbackFragmentSubcomponentFactoryProvider = new Provider<FeedbackFragmentSubcomponent.Factory>() {
      @Override
      public FeedbackFragmentSubcomponent.Factory get() {
        return new FeedbackFragmentSubcomponentFactory();
      }
    };;
    this.firmwareFragmentSubcomponentFactoryProvider = new Provider<FirmwareFragmentSubcomponent.Factory>() {
      @Override
      public FirmwareFragmentSubcomponent.Factory get() {
        return new FirmwareFragmentSubcomponentFactory();
      }
    };;
    // First binding assigned among the non-factory ones, since the Context is derived from it.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Wrapped in DoubleCheck so the Context is resolved once; nearly every following line depends
    // on it being assigned first.
    this.provideApplicationContextProvider = DoubleCheck.provider(CommonAppModule_ProvideApplicationContextFactory.create(commonAppModuleParam, applicationProvider));
    // The NetworkStateManager must be assigned here, ahead of the network repository that captures
    // it on the next line and of the cloud repositories further down.
    this.networkStateManagerProvider = DoubleCheck.provider(NetworkStateManager_Factory.create(provideApplicationContextProvider));
    this.provideNetworkRepositoryProvider = DoubleCheck.provider(GameModule_ProvideNetworkRepositoryFactory.create(gameModuleParam, provideApplicationContextProvider, networkStateManagerProvider));
    this.appMapperProvider = DoubleCheck.provider(AppMapper_Factory.create(provideApplicationContextProvider));
    this.appManagerProvider = DoubleCheck.provider(AppManager_Factory.create(provideApplicationContextProvider));
    // Must follow both the AppMapper and AppManager assignments, because this factory captures
    // both providers.
    this.gameAppMapperProvider = DoubleCheck.provider(GameAppMapper_Factory.create(provideApplicationContextProvider, appMapperProvider, appManagerProvider));
    this.dbGameAppMapperProvider = DoubleCheck.provider(DbGameAppMapper_Factory.create(provideApplicationContextProvider));
    // The game BoxStore is assigned before the game-app, compat and game repositories. For
    // example, the first get() on the game-app repository builds this store, and a later get() on
    // the game repository reuses that same instance instead of opening another.
    this.provideDbBoxStoreProvider = DoubleCheck.provider(GameDbModule_ProvideDbBoxStoreFactory.create(gameDbModuleParam, provideApplicationContextProvider));
    this.provideDbGameAppRepositoryProvider = DoubleCheck.provider(GameDbModule_ProvideDbGameAppRepositoryFactory.create(gameDbModuleParam, dbGameAppMapperProvider, provideDbBoxStoreProvider));
    this.dbGameCompatMapperProvider = DoubleCheck.provider(DbGameCompatMapper_Factory.create(provideApplicationContextProvider));
    // The compat repository's factory receives AppManager in addition to the mapper and store,
    // which is why it follows the AppManager assignment.
    this.provideDbGameSupportRepositoryProvider = DoubleCheck.provider(GameDbModule_ProvideDbGameSupportRepositoryFactory.create(gameDbModuleParam, dbGameCompatMapperProvider, appManagerProvider, provideDbBoxStoreProvider));
    this.provideOKHttpClientProvider = DoubleCheck.provider(GameCloudModule_ProvideOKHttpClientFactory.create(gameCloudModuleParam, provideApplicationContextProvider));
    this.provideGsonProvider = DoubleCheck.provider(GameCloudModule_ProvideGsonFactory.create(gameCloudModuleParam));
    // Retrofit depends on the client and Gson assigned just above; reordering these three lines
    // would hand it unassigned providers.
    this.provideRetrofitProvider = DoubleCheck.provider(GameCloudModule_ProvideRetrofitFactory.create(gameCloudModuleParam, provideApplicationContextProvider, provideOKHttpClientProvider, provideGsonProvider));
    this.provideCloudGameApiProvider = DoubleCheck.provider(GameCloudModule_ProvideCloudGameApiFactory.create(gameCloudModuleParam, provideRetrofitProvider));
    this.cldGameMapperProvider = DoubleCheck.provider(CldGameMapper_Factory.create());
    // The cloud repository joins the network state manager, the API and the mapper; all three are
    // assigned earlier.
    this.provideCloudGameRepositoryProvider = DoubleCheck.provider(GameCloudModule_ProvideCloudGameRepositoryFactory.create(gameCloudModuleParam, networkStateManagerProvider, provideCloudGameApiProvider, cldGameMapperProvider));
    this.provideSharedPrefRepositoryProvider = DoubleCheck.provider(GameDbModule_ProvideSharedPrefRepositoryFactory.create(gameDbModuleParam, provideApplicationContextProvider));
    // The game-app interactor's eight inputs must all exist at this point, so every repository and
    // mapper it names is assigned above it.
    this.provideGameAppInteractorProvider = DoubleCheck.provider(GameModule_ProvideGameAppInteractorFactory.create(gameModuleParam, appMapperProvider, appManagerProvider, gameAppMapperProvider, provideDbGameAppRepositoryProvider, provideDbGameSupportRepositoryProvider, provideCloudGameRepositoryProvider, provideSharedPrefRepositoryProvider, provideApplicationContextProvider));
    this.dbGameMapperProvider = DoubleCheck.provider(DbGameMapper_Factory.create(provideApplicationContextProvider));
    this.provideDbGameRepositoryProvider = DoubleCheck.provider(GameDbModule_ProvideDbGameRepositoryFactory.create(gameDbModuleParam, dbGameMapperProvider, appManagerProvider, provideDbBoxStoreProvider));
    this.provideGameInteractorProvider = DoubleCheck.provider(GameModule_ProvideGameInteractorFactory.create(gameModuleParam, provideDbGameRepositoryProvider, provideCloudGameRepositoryProvider, provideSharedPrefRepositoryProvider, appManagerProvider, provideApplicationContextProvider));
    // AppTaskObserver captures both interactors and the network repository, so it has to come
    // after all three.
    this.provideAppTaskObserverProvider = DoubleCheck.provider(GameModule_ProvideAppTaskObserverFactory.create(gameModuleParam, provideApplicationContextProvider, provideGameAppInteractorProvider, provideGameInteractorProvider, provideNetworkRepositoryProvider));
    // The coroutine context must precede the first presenter factory, which captures it
    // immediately below.
    this.provideCoroutineContextProvider = DoubleCheck.provider(CommonAppModule_ProvideCoroutineContextFactory.create(commonAppModuleParam));
    // From here, presenter providers are created with plain create, not DoubleCheck, so presenters
    // are not cached at this level.
    this.splashActivityPresenterProvider = SplashActivityPresenter_Factory.create(provideCoroutineContextProvider);
    this.splashAppActivityPresenterProvider = SplashAppActivityPresenter_Factory.create(provideCoroutineContextProvider);
    this.homeActivityPresenterProvider = HomeActivityPresenter_Factory.create(provideGameAppInteractorProvider, provideCoroutineContextProvider);
    // Assigned only now because nothing before the add-game presenter needs the app interactor; it
    // still relies on the game-app and game repositories assigned earlier.
    this.provideAppInteractorProvider = DoubleCheck.provider(GameModule_ProvideAppInteractorFactory.create(gameModuleParam, appMapperProvider, appManagerProvider, provideDbGameAppRepositoryProvider, provideDbGameRepositoryProvider));
    this.addGameActivityPresenterProvider = AddGameActivityPresenter_Factory.create(provideAppInteractorProvider, provideGameAppInteractorProvider, provideApplicationContextProvider, provideCoroutineContextProvider);
    // The device graph starts here with the type mapper, which both the database mapper and the
    // USB mapper capture.
    this.provideDbDeviceTypeMapperProvider = DoubleCheck.provider(KishiDbModule_ProvideDbDeviceTypeMapperFactory.create(kishiDbModuleParam));
    this.provideDbDeviceMapperProvider = DoubleCheck.provider(KishiDbModule_ProvideDbDeviceMapperFactory.create(kishiDbModuleParam, provideDbDeviceTypeMapperProvider));
    // This is a second, independent BoxStore singleton from KishiDbModule, alongside
    // provideDbBoxStoreProvider from GameDbModule. Both have the type BoxStore but are separate
    // instances. The device repository must receive this one and the game repositories the other,
    // so swapping the two arguments would point a repository at the wrong store.
    this.kishiDbBoxStoreProvider = DoubleCheck.provider(KishiDbModule_ProvideDbBoxStoreFactory.create(kishiDbModuleParam, provideApplicationContextProvider));
    this.provideDbDeviceRepositoryProvider = DoubleCheck.provider(KishiDbModule_ProvideDbDeviceRepositoryFactory.create(kishiDbModuleParam, provideDbDeviceMapperProvider, kishiDbBoxStoreProvider));
    this.usbDeviceMapperProvider = DoubleCheck.provider(UsbDeviceMapper_Factory.create(provideDbDeviceTypeMapperProvider));
    // UsbManager comes before the USB repository, which takes it together with the Context.
    this.provideUsbManagerProvider = DoubleCheck.provider(KishiUsbModule_ProvideUsbManagerFactory.create(kishiUsbModuleParam, provideApplicationContextProvider));
    this.provideUsbRepositoryProvider = DoubleCheck.provider(KishiUsbModule_ProvideUsbRepositoryFactory.create(kishiUsbModuleParam, provideApplicationContextProvider, provideUsbManagerProvider));
    this.fwDataMapperProvider = DoubleCheck.provider(FwDataMapper_Factory.create(provideApplicationContextProvider));
    // Requires the USB mapper, USB repository and firmware mapper, all assigned on the preceding
    // lines.
    this.provideUsbDeviceRepositoryProvider = DoubleCheck.provider(KishiUsbModule_ProvideUsbDeviceRepositoryFactory.create(kishiUsbModuleParam, usbDeviceMapperProvider, provideUsbRepositoryProvider, fwDataMapperProvider, provideApplicationContextProvider));
    // The device interactor is assigned last in the device chain and before any presenter that
    // captures it.
    this.provideDeviceInteractorProvider = DoubleCheck.provider(KishiModule_ProvideDeviceInteractorFactory.create(kishiModuleParam, provideDbDeviceRepositoryProvider, provideUsbDeviceRepositoryProvider, usbDeviceMapperProvider));
    this.userProfileActivityPresenterProvider = UserProfileActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    this.launcherFragmentPresenterProvider = LauncherFragmentPresenter_Factory.create(provideDeviceInteractorProvider, provideGameAppInteractorProvider, provideNetworkRepositoryProvider, provideCoroutineContextProvider);
    this.discoveryFragmentPresenterProvider = DiscoveryFragmentPresenter_Factory.create(provideGameInteractorProvider, provideCoroutineContextProvider);
    this.discoveryDetailPresenterProvider = DiscoveryDetailPresenter_Factory.create(appManagerProvider, provideGameInteractorProvider, provideGameAppInteractorProvider, provideApplicationContextProvider, provideCoroutineContextProvider);
    this.genreDetailPresenterProvider = GenreDetailPresenter_Factory.create(provideDeviceInteractorProvider, provideGameInteractorProvider, provideGameAppInteractorProvider, provideCoroutineContextProvider);
    this.dfuActivityPresenterProvider = DfuActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    this.dfuAppActivityPresenterProvider = DfuAppActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    this.dfuAppProgressActivityPresenterProvider = DfuAppProgressActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    this.settingsActivityPresenterProvider = SettingsActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    // The feedback repository and settings interactor are assigned here, just before the feedback
    // activity presenter, their only downstream consumer.
    this.provideCloudFeedbackRepositoryProvider = DoubleCheck.provider(GameCloudModule_ProvideCloudFeedbackRepositoryFactory.create(gameCloudModuleParam, provideApplicationContextProvider, networkStateManagerProvider));
    this.provideSettingsInteractorProvider = DoubleCheck.provider(GameModule_ProvideSettingsInteractorFactory.create(gameModuleParam, provideCloudFeedbackRepositoryProvider));
    this.feedbackActivityPresenterProvider = FeedbackActivityPresenter_Factory.create(provideDeviceInteractorProvider, provideSettingsInteractorProvider, provideCoroutineContextProvider);
    this.feedbackFragmentPresenterProvider = FeedbackFragmentPresenter_Factory.create(provideCoroutineContextProvider, provideSharedPrefRepositoryProvider);
    this.firmwareFragmentPresenterProvider = FirmwareFragmentPresenter_Factory.create(provideDeviceInteractorProvider, provideCoroutineContextProvider);
    // Registers sixteen presenter providers by class. The raw casts let each typed presenter
    // provider sit in a map of Provider of ViewModel. A class left out here could not be produced
    // by the ViewModel factory built on the next line.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(16).put(SplashActivityPresenter.class, (Provider) splashActivityPresenterProvider).put(SplashAppActivityPresenter.class, (Provider) splashAppActivityPresenterProvider).put(HomeActivityPresenter.class, (Provider) homeActivityPresenterProvider).put(AddGameActivityPresenter.class, (Provider) addGameActivityPresenterProvider).put(UserProfileActivityPresenter.class, (Provider) userProfileActivityPresenterProvider).put(LauncherFragmentPresenter.class, (Provider) launcherFragmentPresenterProvider).put(DiscoveryFragmentPresenter.class, (Provider) discoveryFragmentPresenterProvider).put(DiscoveryDetailPresenter.class, (Provider) discoveryDetailPresenterProvider).put(GenreDetailPresenter.class, (Provider) genreDetailPresenterProvider).put(DfuActivityPresenter.class, (Provider) dfuActivityPresenterProvider).put(DfuAppActivityPresenter.class, (Provider) dfuAppActivityPresenterProvider).put(DfuAppProgressActivityPresenter.class, (Provider) dfuAppProgressActivityPresenterProvider).put(SettingsActivityPresenter.class, (Provider) settingsActivityPresenterProvider).put(FeedbackActivityPresenter.class, (Provider) feedbackActivityPresenterProvider).put(FeedbackFragmentPresenter.class, (Provider) feedbackFragmentPresenterProvider).put(FirmwareFragmentPresenter.class, (Provider) firmwareFragmentPresenterProvider).build();
    // The raw cast stores the concrete factory's provider under the ViewModelProvider.Factory type
    // that the subcomponents pass on. This must follow the map, which it captures.
    this.viewModelFactoryProvider = (Provider) DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Assigned last; the navigator has no dependencies and is read only when screens are injected.
    this.provideNavigatorProvider = DoubleCheck.provider(GameModule_ProvideNavigatorFactory.create(gameModuleParam));
  }

  /**
   * Entry point called with the application; it delegates to the member-injection helper.
   */
  @Override
  public void inject(GamepadApplication application) {
    injectGamepadApplication(application);
  }

  /**
   * Sets six members on the application. Each get() on a DoubleCheck provider either builds the
   * singleton or returns the one already built, so calling inject twice hands over the same
   * objects again. The dispatching injector is the exception: a new one is created per call.
   */
  private GamepadApplication injectGamepadApplication(GamepadApplication instance) {
    GamepadApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    GamepadApplication_MembersInjector.injectNetworkRepository(instance, provideNetworkRepositoryProvider.get());
    GamepadApplication_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    GamepadApplication_MembersInjector.injectAppTaskObserver(instance, provideAppTaskObserverProvider.get());
    GamepadApplication_MembersInjector.injectGameAppInteractor(instance, provideGameAppInteractorProvider.get());
    GamepadApplication_MembersInjector.injectGameInteractor(instance, provideGameInteractorProvider.get());
    return instance;
  }

  /**
   * Collects the one required input, the application, and creates all seven modules itself with
   * their no-argument constructors.
   */
  private static final class Builder implements AppComponent.Builder {
    private GamepadApplication application;

    @Override
    public Builder application(GamepadApplication application) {
      // Rejects null immediately, so the failure appears at the call that passed it rather than
      // later in build.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if application was never called, so a component is never built with a null
      // application.
      Preconditions.checkBuilderRequirement(application, GamepadApplication.class);
      return new DaggerAppComponent(new CommonAppModule(), new GameModule(), new GameDbModule(), new GameCloudModule(), new KishiModule(), new KishiUsbModule(), new KishiDbModule(), application);
    }
  }

  /**
   * Checks that the observer is not null, then wraps it in a subcomponent.
   */
  private final class AppTaskObserverSubcomponentFactory implements AppTaskObserverSubcomponent.Factory {
    @Override
    public AppTaskObserverSubcomponent create(AppTaskObserver observer) {
      Preconditions.checkNotNull(observer);
      return new AppTaskObserverSubcomponentImpl(observer);
    }
  }

  /**
   * Neither the constructor nor inject touches the observer, so routing an AppTaskObserver through
   * the dispatching injector sets no fields on it. The instance the application uses comes from
   * provideAppTaskObserverProvider.
   */
  private final class AppTaskObserverSubcomponentImpl implements AppTaskObserverSubcomponent {
    private AppTaskObserverSubcomponentImpl(AppTaskObserver observer) {

    }

    @Override
    public void inject(AppTaskObserver observer) {

    }
  }

  /**
   * Produces the service subcomponent after a null check on the service.
   */
  private final class GameDataServiceSubcomponentFactory implements GameDataServiceSubcomponent.Factory {
    @Override
    public GameDataServiceSubcomponent create(GameDataService service) {
      Preconditions.checkNotNull(service);
      return new GameDataServiceSubcomponentImpl(service);
    }
  }

  /**
   * Holds no state of its own and reads the outer component's singleton providers on each inject.
   */
  private final class GameDataServiceSubcomponentImpl implements GameDataServiceSubcomponent {
    private GameDataServiceSubcomponentImpl(GameDataService service) {

    }

    @Override
    public void inject(GameDataService service) {
      injectGameDataService(service);
    }

    /**
     * Hands the service the same game-app interactor, game interactor and network repository
     * instances that the application receives.
     */
    private GameDataService injectGameDataService(GameDataService instance) {
      GameDataService_MembersInjector.injectGameAppInteractor(instance, provideGameAppInteractorProvider.get());
      GameDataService_MembersInjector.injectGameInteractor(instance, provideGameInteractorProvider.get());
      GameDataService_MembersInjector.injectNetworkRepository(instance, provideNetworkRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Each create call builds a new SplashActivityModule together with the subcomponent, so no
   * module is shared between activity instances.
   */
  private final class SplashActivitySubcomponentFactory implements SplashActivitySubcomponent.Factory {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(new SplashActivityModule(), activity);
    }
  }

  /**
   * One subcomponent per SplashActivity instance. Its providers wrap that activity and the shared
   * ViewModel factory.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private Provider<SplashActivity> splashActivityProvider;

    private Provider<SplashActivityPresenter> providePresenterProvider;

    private SplashActivitySubcomponentImpl(SplashActivityModule module, SplashActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(SplashActivityModule module, SplashActivity activity) {
      // Wraps the given activity so the module's presenter factory can receive it as a provider.
      this.splashActivityProvider = InstanceFactory.create(activity);
      // The module's presenter factory receives the activity and the component-wide ViewModel
      // factory, not splashActivityPresenterProvider directly; the presenter provider is reached
      // only through the factory's map.
      this.providePresenterProvider = SplashActivityModule_ProvidePresenterFactory.create(module, splashActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // DoubleCheck.lazy defers presenter creation until the activity first calls get() on the
      // Lazy, then caches the result. A new Lazy is made on each inject, so separate activity
      // instances do not share one.
      SplashActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Same pattern as the splash factory: null check, new module, new subcomponent.
   */
  private final class SplashAppActivitySubcomponentFactory implements SplashAppActivitySubcomponent.Factory {
    @Override
    public SplashAppActivitySubcomponent create(SplashAppActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SplashAppActivitySubcomponentImpl(new SplashAppActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent for SplashAppActivity, mirroring SplashActivity's wiring.
   */
  private final class SplashAppActivitySubcomponentImpl implements SplashAppActivitySubcomponent {
    private Provider<SplashAppActivity> splashAppActivityProvider;

    private Provider<SplashAppActivityPresenter> providePresenterProvider;

    private SplashAppActivitySubcomponentImpl(SplashAppActivityModule module, SplashAppActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(SplashAppActivityModule module, SplashAppActivity activity) {
      this.splashAppActivityProvider = InstanceFactory.create(activity);
      // Passes the wrapped activity and the shared ViewModel factory to the module's presenter
      // factory.
      this.providePresenterProvider = SplashAppActivityModule_ProvidePresenterFactory.create(module, splashAppActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(SplashAppActivity activity) {
      injectSplashAppActivity(activity);
    }

    private SplashAppActivity injectSplashAppActivity(SplashAppActivity instance) {
      // The presenter is injected as a Lazy, so nothing is resolved until the activity reads it.
      SplashAppActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Creates a HomeActivityModule per activity along with the subcomponent.
   */
  private final class HomeActivitySubcomponentFactory implements HomeActivitySubcomponent.Factory {
    @Override
    public HomeActivitySubcomponent create(HomeActivity activity) {
      Preconditions.checkNotNull(activity);
      return new HomeActivitySubcomponentImpl(new HomeActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent whose presenter, once resolved through the ViewModel factory,
   * depends on the singleton game-app interactor.
   */
  private final class HomeActivitySubcomponentImpl implements HomeActivitySubcomponent {
    private Provider<HomeActivity> homeActivityProvider;

    private Provider<HomeActivityPresenter> providePresenterProvider;

    private HomeActivitySubcomponentImpl(HomeActivityModule module, HomeActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(HomeActivityModule module, HomeActivity activity) {
      this.homeActivityProvider = InstanceFactory.create(activity);
      // The module builds the presenter from the activity and the ViewModel factory.
      this.providePresenterProvider = HomeActivityModule_ProvidePresenterFactory.create(module, homeActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // Only the presenter is injected. The presenter itself is built on first Lazy.get(), and the
      // game-app interactor it uses is shared app-wide.
      HomeActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null-checks the activity and pairs it with a new AddGameActivityModule.
   */
  private final class AddGameActivitySubcomponentFactory implements AddGameActivitySubcomponent.Factory {
    @Override
    public AddGameActivitySubcomponent create(AddGameActivity activity) {
      Preconditions.checkNotNull(activity);
      return new AddGameActivitySubcomponentImpl(new AddGameActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent; the presenter behind it needs the app interactor, which is assigned
   * late in initialize.
   */
  private final class AddGameActivitySubcomponentImpl implements AddGameActivitySubcomponent {
    private Provider<AddGameActivity> addGameActivityProvider;

    private Provider<AddGameActivityPresenter> providePresenterProvider;

    private AddGameActivitySubcomponentImpl(AddGameActivityModule module, AddGameActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(AddGameActivityModule module, AddGameActivity activity) {
      this.addGameActivityProvider = InstanceFactory.create(activity);
      // The shared ViewModel factory is captured here and is already assigned, since subcomponents
      // are created only after initialize completes.
      this.providePresenterProvider = AddGameActivityModule_ProvidePresenterFactory.create(module, addGameActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(AddGameActivity activity) {
      injectAddGameActivity(activity);
    }

    private AddGameActivity injectAddGameActivity(AddGameActivity instance) {
      // Lazy presenter injection; nothing else is set on this activity.
      AddGameActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new module and subcomponent.
   */
  private final class UserProfileActivitySubcomponentFactory implements UserProfileActivitySubcomponent.Factory {
    @Override
    public UserProfileActivitySubcomponent create(UserProfileActivity activity) {
      Preconditions.checkNotNull(activity);
      return new UserProfileActivitySubcomponentImpl(new UserProfileActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent that injects two lazy members.
   */
  private final class UserProfileActivitySubcomponentImpl implements UserProfileActivitySubcomponent {
    private Provider<UserProfileActivity> userProfileActivityProvider;

    private Provider<UserProfileActivityPresenter> providePresenterProvider;

    private UserProfileActivitySubcomponentImpl(UserProfileActivityModule module, UserProfileActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(UserProfileActivityModule module, UserProfileActivity activity) {
      this.userProfileActivityProvider = InstanceFactory.create(activity);
      // Builds the presenter provider from the module, activity and ViewModel factory.
      this.providePresenterProvider = UserProfileActivityModule_ProvidePresenterFactory.create(module, userProfileActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(UserProfileActivity activity) {
      injectUserProfileActivity(activity);
    }

    private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
      // The presenter Lazy is set first, then the navigator Lazy; the navigator Lazy resolves to
      // the one singleton Navigator.
      UserProfileActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      UserProfileActivity_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new DiscoveryDetailModule and subcomponent.
   */
  private final class DiscoveryDetailActivitySubcomponentFactory implements DiscoveryDetailActivitySubcomponent.Factory {
    @Override
    public DiscoveryDetailActivitySubcomponent create(DiscoveryDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DiscoveryDetailActivitySubcomponentImpl(new DiscoveryDetailModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent for the discovery detail screen.
   */
  private final class DiscoveryDetailActivitySubcomponentImpl implements DiscoveryDetailActivitySubcomponent {
    private Provider<DiscoveryDetailActivity> discoveryDetailActivityProvider;

    private Provider<DiscoveryDetailPresenter> providePresenterProvider;

    private DiscoveryDetailActivitySubcomponentImpl(DiscoveryDetailModule module, DiscoveryDetailActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(DiscoveryDetailModule module, DiscoveryDetailActivity activity) {
      this.discoveryDetailActivityProvider = InstanceFactory.create(activity);
      // The module's presenter factory gets the activity and the shared ViewModel factory.
      this.providePresenterProvider = DiscoveryDetailModule_ProvidePresenterFactory.create(module, discoveryDetailActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(DiscoveryDetailActivity activity) {
      injectDiscoveryDetailActivity(activity);
    }

    private DiscoveryDetailActivity injectDiscoveryDetailActivity(DiscoveryDetailActivity instance) {
      // Unlike the other screens, the navigator is injected before the presenter here. Both are
      // Lazy, so neither is resolved during injection.
      DiscoveryDetailActivity_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      DiscoveryDetailActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new GenreDetailModule and subcomponent.
   */
  private final class GenreDetailActivitySubcomponentFactory implements GenreDetailActivitySubcomponent.Factory {
    @Override
    public GenreDetailActivitySubcomponent create(GenreDetailActivity activity) {
      Preconditions.checkNotNull(activity);
      return new GenreDetailActivitySubcomponentImpl(new GenreDetailModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent for the genre detail screen.
   */
  private final class GenreDetailActivitySubcomponentImpl implements GenreDetailActivitySubcomponent {
    private Provider<GenreDetailActivity> genreDetailActivityProvider;

    private Provider<GenreDetailPresenter> providePresenterProvider;

    private GenreDetailActivitySubcomponentImpl(GenreDetailModule module, GenreDetailActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(GenreDetailModule module, GenreDetailActivity activity) {
      this.genreDetailActivityProvider = InstanceFactory.create(activity);
      // The presenter is produced through the module from the activity and the ViewModel factory.
      this.providePresenterProvider = GenreDetailModule_ProvidePresenterFactory.create(module, genreDetailActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(GenreDetailActivity activity) {
      injectGenreDetailActivity(activity);
    }

    private GenreDetailActivity injectGenreDetailActivity(GenreDetailActivity instance) {
      // Presenter then navigator, both as Lazy wrappers resolved on first use.
      GenreDetailActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      GenreDetailActivity_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new DfuActivityModule and subcomponent.
   */
  private final class DfuActivitySubcomponentFactory implements DfuActivitySubcomponent.Factory {
    @Override
    public DfuActivitySubcomponent create(DfuActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DfuActivitySubcomponentImpl(new DfuActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent injecting only a presenter.
   */
  private final class DfuActivitySubcomponentImpl implements DfuActivitySubcomponent {
    private Provider<DfuActivity> dfuActivityProvider;

    private Provider<DfuActivityPresenter> providePresenterProvider;

    private DfuActivitySubcomponentImpl(DfuActivityModule module, DfuActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(DfuActivityModule module, DfuActivity activity) {
      this.dfuActivityProvider = InstanceFactory.create(activity);
      // Wires the module's presenter factory to this activity and the shared ViewModel factory.
      this.providePresenterProvider = DfuActivityModule_ProvidePresenterFactory.create(module, dfuActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(DfuActivity activity) {
      injectDfuActivity(activity);
    }

    private DfuActivity injectDfuActivity(DfuActivity instance) {
      // Lazy presenter; its device interactor is the component-wide singleton.
      DfuActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new DfuAppActivityModule and subcomponent.
   */
  private final class DfuAppActivitySubcomponentFactory implements DfuAppActivitySubcomponent.Factory {
    @Override
    public DfuAppActivitySubcomponent create(DfuAppActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DfuAppActivitySubcomponentImpl(new DfuAppActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent injecting a presenter and a navigator.
   */
  private final class DfuAppActivitySubcomponentImpl implements DfuAppActivitySubcomponent {
    private Provider<DfuAppActivity> dfuAppActivityProvider;

    private Provider<DfuAppActivityPresenter> providePresenterProvider;

    private DfuAppActivitySubcomponentImpl(DfuAppActivityModule module, DfuAppActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(DfuAppActivityModule module, DfuAppActivity activity) {
      this.dfuAppActivityProvider = InstanceFactory.create(activity);
      // Creates the presenter provider from the module, activity and ViewModel factory.
      this.providePresenterProvider = DfuAppActivityModule_ProvidePresenterFactory.create(module, dfuAppActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(DfuAppActivity activity) {
      injectDfuAppActivity(activity);
    }

    private DfuAppActivity injectDfuAppActivity(DfuAppActivity instance) {
      // Both members are Lazy; the navigator resolves to the singleton shared with the other six
      // screens that receive it.
      DfuAppActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      DfuAppActivity_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new DfuAppProgressActivityModule and subcomponent.
   */
  private final class DfuAppProgressActivitySubcomponentFactory implements DfuAppProgressActivitySubcomponent.Factory {
    @Override
    public DfuAppProgressActivitySubcomponent create(DfuAppProgressActivity activity) {
      Preconditions.checkNotNull(activity);
      return new DfuAppProgressActivitySubcomponentImpl(new DfuAppProgressActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent injecting only a presenter.
   */
  private final class DfuAppProgressActivitySubcomponentImpl implements DfuAppProgressActivitySubcomponent {
    private Provider<DfuAppProgressActivity> dfuAppProgressActivityProvider;

    private Provider<DfuAppProgressActivityPresenter> providePresenterProvider;

    private DfuAppProgressActivitySubcomponentImpl(DfuAppProgressActivityModule module, DfuAppProgressActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(DfuAppProgressActivityModule module, DfuAppProgressActivity activity) {
      this.dfuAppProgressActivityProvider = InstanceFactory.create(activity);
      // The module receives the wrapped activity and the shared ViewModel factory.
      this.providePresenterProvider = DfuAppProgressActivityModule_ProvidePresenterFactory.create(module, dfuAppProgressActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(DfuAppProgressActivity activity) {
      injectDfuAppProgressActivity(activity);
    }

    private DfuAppProgressActivity injectDfuAppProgressActivity(DfuAppProgressActivity instance) {
      // Presenter injected as Lazy, with no navigator.
      DfuAppProgressActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new SettingsActivityModule and subcomponent.
   */
  private final class SettingsActivitySubcomponentFactory implements SettingsActivitySubcomponent.Factory {
    @Override
    public SettingsActivitySubcomponent create(SettingsActivity activity) {
      Preconditions.checkNotNull(activity);
      return new SettingsActivitySubcomponentImpl(new SettingsActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent for the settings screen.
   */
  private final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
    private Provider<SettingsActivity> settingsActivityProvider;

    private Provider<SettingsActivityPresenter> providePresenterProvider;

    private SettingsActivitySubcomponentImpl(SettingsActivityModule module, SettingsActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(SettingsActivityModule module, SettingsActivity activity) {
      this.settingsActivityProvider = InstanceFactory.create(activity);
      // Presenter provider from the module, using this activity and the ViewModel factory.
      this.providePresenterProvider = SettingsActivityModule_ProvidePresenterFactory.create(module, settingsActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(SettingsActivity activity) {
      injectSettingsActivity(activity);
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      // Only a lazy presenter is injected.
      SettingsActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new FeedbackActivityModule and subcomponent.
   */
  private final class FeedbackActivitySubcomponentFactory implements FeedbackActivitySubcomponent.Factory {
    @Override
    public FeedbackActivitySubcomponent create(FeedbackActivity activity) {
      Preconditions.checkNotNull(activity);
      return new FeedbackActivitySubcomponentImpl(new FeedbackActivityModule(), activity);
    }
  }

  /**
   * Per-instance subcomponent whose presenter uses the settings interactor in addition to the
   * device interactor.
   */
  private final class FeedbackActivitySubcomponentImpl implements FeedbackActivitySubcomponent {
    private Provider<FeedbackActivity> feedbackActivityProvider;

    private Provider<FeedbackActivityPresenter> providePresenterProvider;

    private FeedbackActivitySubcomponentImpl(FeedbackActivityModule module, FeedbackActivity activity) {

      initialize(module, activity);

    }

    @SuppressWarnings("unchecked")
    private void initialize(FeedbackActivityModule module, FeedbackActivity activity) {
      this.feedbackActivityProvider = InstanceFactory.create(activity);
      // The module's presenter factory captures the activity and the shared ViewModel factory.
      this.providePresenterProvider = FeedbackActivityModule_ProvidePresenterFactory.create(module, feedbackActivityProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(FeedbackActivity activity) {
      injectFeedbackActivity(activity);
    }

    private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
      // Lazy presenter only.
      FeedbackActivity_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Fragment factories follow the activity pattern: null-check the fragment, then create a module
   * and a subcomponent.
   */
  private final class LauncherFragmentSubcomponentFactory implements LauncherFragmentSubcomponent.Factory {
    @Override
    public LauncherFragmentSubcomponent create(LauncherFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new LauncherFragmentSubcomponentImpl(new LauncherFragmentModule(), fragment);
    }
  }

  /**
   * Per-instance subcomponent for the launcher fragment.
   */
  private final class LauncherFragmentSubcomponentImpl implements LauncherFragmentSubcomponent {
    private Provider<LauncherFragment> launcherFragmentProvider;

    private Provider<LauncherFragmentPresenter> providePresenterProvider;

    private LauncherFragmentSubcomponentImpl(LauncherFragmentModule module, LauncherFragment fragment) {

      initialize(module, fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(LauncherFragmentModule module, LauncherFragment fragment) {
      this.launcherFragmentProvider = InstanceFactory.create(fragment);
      // Passes the wrapped fragment, not an activity, to the module's presenter factory along with
      // the ViewModel factory.
      this.providePresenterProvider = LauncherFragmentModule_ProvidePresenterFactory.create(module, launcherFragmentProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(LauncherFragment fragment) {
      injectLauncherFragment(fragment);
    }

    private LauncherFragment injectLauncherFragment(LauncherFragment instance) {
      // Presenter then navigator, both Lazy.
      LauncherFragment_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      LauncherFragment_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new DiscoveryFragmentModule and subcomponent.
   */
  private final class DiscoveryFragmentSubcomponentFactory implements DiscoveryFragmentSubcomponent.Factory {
    @Override
    public DiscoveryFragmentSubcomponent create(DiscoveryFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new DiscoveryFragmentSubcomponentImpl(new DiscoveryFragmentModule(), fragment);
    }
  }

  /**
   * Per-instance subcomponent for the discovery fragment.
   */
  private final class DiscoveryFragmentSubcomponentImpl implements DiscoveryFragmentSubcomponent {
    private Provider<DiscoveryFragment> discoveryFragmentProvider;

    private Provider<DiscoveryFragmentPresenter> providePresenterProvider;

    private DiscoveryFragmentSubcomponentImpl(DiscoveryFragmentModule module, DiscoveryFragment fragment) {

      initialize(module, fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(DiscoveryFragmentModule module, DiscoveryFragment fragment) {
      this.discoveryFragmentProvider = InstanceFactory.create(fragment);
      // The module receives the fragment and the shared ViewModel factory.
      this.providePresenterProvider = DiscoveryFragmentModule_ProvidePresenterFactory.create(module, discoveryFragmentProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(DiscoveryFragment fragment) {
      injectDiscoveryFragment(fragment);
    }

    private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment instance) {
      // Injects the lazy presenter and lazy navigator.
      DiscoveryFragment_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      DiscoveryFragment_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new FeedbackFragmentModule and subcomponent.
   */
  private final class FeedbackFragmentSubcomponentFactory implements FeedbackFragmentSubcomponent.Factory {
    @Override
    public FeedbackFragmentSubcomponent create(FeedbackFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FeedbackFragmentSubcomponentImpl(new FeedbackFragmentModule(), fragment);
    }
  }

  /**
   * Per-instance subcomponent for the feedback fragment.
   */
  private final class FeedbackFragmentSubcomponentImpl implements FeedbackFragmentSubcomponent {
    private Provider<FeedbackFragment> feedbackFragmentProvider;

    private Provider<FeedbackFragmentPresenter> providePresenterProvider;

    private FeedbackFragmentSubcomponentImpl(FeedbackFragmentModule module, FeedbackFragment fragment) {

      initialize(module, fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(FeedbackFragmentModule module, FeedbackFragment fragment) {
      this.feedbackFragmentProvider = InstanceFactory.create(fragment);
      // Wires the module's presenter factory to this fragment and the ViewModel factory.
      this.providePresenterProvider = FeedbackFragmentModule_ProvidePresenterFactory.create(module, feedbackFragmentProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(FeedbackFragment fragment) {
      injectFeedbackFragment(fragment);
    }

    private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
      // Only the presenter is injected; it reads the shared preferences repository once resolved.
      FeedbackFragment_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      return instance;
    }
  }

  /**
   * Null check followed by a new FirmwareFragmentModule and subcomponent.
   */
  private final class FirmwareFragmentSubcomponentFactory implements FirmwareFragmentSubcomponent.Factory {
    @Override
    public FirmwareFragmentSubcomponent create(FirmwareFragment fragment) {
      Preconditions.checkNotNull(fragment);
      return new FirmwareFragmentSubcomponentImpl(new FirmwareFragmentModule(), fragment);
    }
  }

  /**
   * Per-instance subcomponent for the firmware fragment.
   */
  private final class FirmwareFragmentSubcomponentImpl implements FirmwareFragmentSubcomponent {
    private Provider<FirmwareFragment> firmwareFragmentProvider;

    private Provider<FirmwareFragmentPresenter> providePresenterProvider;

    private FirmwareFragmentSubcomponentImpl(FirmwareFragmentModule module, FirmwareFragment fragment) {

      initialize(module, fragment);

    }

    @SuppressWarnings("unchecked")
    private void initialize(FirmwareFragmentModule module, FirmwareFragment fragment) {
      this.firmwareFragmentProvider = InstanceFactory.create(fragment);
      // Presenter provider from the module, fragment and shared ViewModel factory.
      this.providePresenterProvider = FirmwareFragmentModule_ProvidePresenterFactory.create(module, firmwareFragmentProvider, viewModelFactoryProvider);
    }

    @Override
    public void inject(FirmwareFragment fragment) {
      injectFirmwareFragment(fragment);
    }

    private FirmwareFragment injectFirmwareFragment(FirmwareFragment instance) {
      // Presenter and navigator are both injected lazily, matching the other fragments that
      // navigate.
      FirmwareFragment_MembersInjector.injectPresenter(instance, DoubleCheck.lazy(providePresenterProvider));
      FirmwareFragment_MembersInjector.injectNavigator(instance, DoubleCheck.lazy(provideNavigatorProvider));
      return instance;
    }
  }
}

/*
 * Root Dagger module of the game feature: it includes the five listed modules and adds app-wide
 * services built on them. Repositories from GameDbModule and GameCloudModule flow into the
 * interactors here. The game-app interactor, the game interactor and the network repository are
 * then combined into an AppTaskObserver. Each binding is a singleton, so every consumer of an
 * interactor shares one instance and whatever state it holds. Dagger resolves the graph by type,
 * so the order of declarations within the module does not matter.
 */
package com.daltanor.controller.presentation.internal.di.module

import android.content.Context

import com.daltanor.controller.data.cloud.network.NetworkRepository
import com.daltanor.controller.data.cloud.network.NetworkRepositoryImpl
import com.daltanor.controller.data.cloud.network.NetworkStateManager
import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository
import com.daltanor.controller.data.cloud.repository.CldGameRepository
import com.daltanor.controller.data.common.GameAppMapper
import com.daltanor.controller.data.common.repository.SharedPrefRepository
import com.daltanor.controller.data.database.repository.DbGameAppRepository
import com.daltanor.controller.data.database.repository.DbGameCompatRepository
import com.daltanor.controller.data.database.repository.DbGameRepository
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.data.mobile.AppMapper
import com.daltanor.controller.domain.interactor.AppInteractor
import com.daltanor.controller.domain.interactor.AppInteractorImpl
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameAppInteractorImpl
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.domain.interactor.GameInteractorImpl
import com.daltanor.controller.domain.interactor.SettingsInteractor
import com.daltanor.controller.domain.interactor.SettingsInteractorImpl
import com.daltanor.controller.presentation.internal.AppTaskObserver
import com.daltanor.controller.presentation.view.common.Navigator
import com.daltanor.controller.presentation.view.common.NavigatorImpl

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

// The provided element in this module can only be created once in the Object-Graph and it's singleton
@Module(
    includes = [GameActivityModule::class, GameFragmentModule::class, GameViewModelModule::class,
        GameDbModule::class, GameCloudModule::class]
)
class GameModule {

    @Singleton
    @Provides
    fun provideNavigator(): Navigator = NavigatorImpl()

    @Singleton
    @Provides
    fun provideNetworkRepository(
        context: Context,
        networkStateManager: NetworkStateManager
    ): NetworkRepository {
        // The NetworkStateManager binding injected here is also what GameCloudModule passes to
        // both cloud repositories.
        return NetworkRepositoryImpl(context, networkStateManager)
    }

    @Singleton
    @Provides
    fun provideAppTaskObserver(
        context: Context,
        gameAppInteractor: GameAppInteractor,
        gameInteractor: GameInteractor,
        networkRepository: NetworkRepository
    ): AppTaskObserver {
        // AppTaskObserver depends on two interactors and the network repository, so requesting it
        // forces those singletons to be created first.
        return AppTaskObserver(
            context,
            gameAppInteractor,
            gameInteractor,
            networkRepository
        )
    }

    // Interactors

    @Singleton
    @Provides
    fun provideAppInteractor(
        appMapper: AppMapper,
        appManager: AppManager,
        dbGameAppRepository: DbGameAppRepository,
        dbGameRepository: DbGameRepository
    ): AppInteractor {
        // AppInteractor shares the singleton DbGameAppRepository and DbGameRepository with
        // GameAppInteractor and GameInteractor, so all of them act on the same repository
        // instances.
        return AppInteractorImpl(
            appMapper,
            appManager,
            dbGameAppRepository,
            dbGameRepository
        )
    }

    @Singleton
    @Provides
    fun provideGameAppInteractor(
        appMapper: AppMapper,
        appManager: AppManager,
        gameAppMapper: GameAppMapper,
        dbGameAppRepository: DbGameAppRepository,
        dbGameCompatRepository: DbGameCompatRepository,
        cldGameRepository: CldGameRepository,
        sharedPrefRepository: SharedPrefRepository,
        context: Context
    ): GameAppInteractor {
        // The arguments are positional, so their order must match GameAppInteractorImpl's
        // constructor, with Context last here, unlike in NetworkRepositoryImpl.
        return GameAppInteractorImpl(
            appMapper,
            appManager,
            gameAppMapper,
            dbGameAppRepository,
            dbGameCompatRepository,
            cldGameRepository,
            sharedPrefRepository,
            context
        )
    }

    @Singleton
    @Provides
    fun provideGameInteractor(
        dbGameRepository: DbGameRepository,
        cldGameRepository: CldGameRepository,
        sharedPrefRepository: SharedPrefRepository,
        appManager: AppManager,
        context: Context
    ): GameInteractor {
        // GameInteractor takes the same CldGameRepository and SharedPrefRepository singletons that
        // GameAppInteractor receives.
        return GameInteractorImpl(
            dbGameRepository,
            cldGameRepository,
            sharedPrefRepository,
            appManager,
            context
        )
    }

    @Singleton
    @Provides
    fun provideSettingsInteractor(
        cldFeedbackRepository: CldFeedbackRepository
    ): SettingsInteractor {
        // SettingsInteractor receives only the feedback repository from this graph.
        return SettingsInteractorImpl(
            cldFeedbackRepository
        )
    }

}

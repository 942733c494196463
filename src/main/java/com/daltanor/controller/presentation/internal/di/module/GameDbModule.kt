/*
 * Sets up local persistence: one ObjectBox store named appBoxStore, shared by the three database
 * repositories, plus a shared-preferences repository built from the Android context. Each database
 * repository pairs its own mapper with the store, and the game and compatibility repositories also
 * take the AppManager. All bindings are singletons, so the repositories read and write the same
 * store instance.
 */
package com.daltanor.controller.presentation.internal.di.module

import android.content.Context

import com.daltanor.controller.data.common.repository.SharedPrefRepository
import com.daltanor.controller.data.common.repository.SharedPrefRepositoryImpl
import com.daltanor.controller.data.database.entity.MyObjectBox
import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper
import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper
import com.daltanor.controller.data.database.entity.mapper.DbGameMapper
import com.daltanor.controller.data.database.repository.DbGameAppRepository
import com.daltanor.controller.data.database.repository.DbGameAppRepositoryImpl
import com.daltanor.controller.data.database.repository.DbGameCompatRepository
import com.daltanor.controller.data.database.repository.DbGameCompatRepositoryImpl
import com.daltanor.controller.data.database.repository.DbGameRepository
import com.daltanor.controller.data.database.repository.DbGameRepositoryImpl
import com.daltanor.controller.data.mobile.AppManager

import dagger.Module
import dagger.Provides

import io.objectbox.BoxStore

import javax.inject.Named
import javax.inject.Singleton

@Module
class GameDbModule {

    @Singleton
    @Provides
    @Named("appBoxStore")
    fun provideDbBoxStore(context: Context): BoxStore {
        // ObjectBox throws when a second BoxStore is opened on the same directory while one is
        // still open, which the singleton scope avoids.
        return MyObjectBox.builder()
            .androidContext(context)
            .name("appBoxStore")
            .build()
    }

    @Singleton
    @Provides
    fun provideDbGameAppRepository(
        dbGameAppMapper: DbGameAppMapper,
        @Named("appBoxStore") boxStore: BoxStore
    ): DbGameAppRepository {
        return DbGameAppRepositoryImpl(dbGameAppMapper, boxStore)
    }

    @Singleton
    @Provides
    fun provideDbGameRepository(
        dbGameMapper: DbGameMapper,
        appManager: AppManager,
        @Named("appBoxStore") boxStore: BoxStore
    ): DbGameRepository {
        return DbGameRepositoryImpl(dbGameMapper, appManager, boxStore)
    }

    @Singleton
    @Provides
    fun provideDbGameSupportRepository(
        dbGameSupportMapper: DbGameCompatMapper,
        appManager: AppManager,
        @Named("appBoxStore") boxStore: BoxStore
    ): DbGameCompatRepository {
        return DbGameCompatRepositoryImpl(dbGameSupportMapper, appManager, boxStore)
    }

    @Singleton
    @Provides
    fun provideSharedPrefRepository(context: Context): SharedPrefRepository {
        return SharedPrefRepositoryImpl(context)
    }

}

/*
 * Wires ObjectBox-backed device storage into the Dagger graph: a named BoxStore, a type mapper fed
 * into a device mapper, and a repository built from that mapper and the store. Every provider is
 * @Singleton, so each component holds one instance of each, and the repository always works on
 * that one store.
 */
package com.daltanor.controller.kishi.presentation.internal.di.module

import android.content.Context
import com.daltanor.controller.kishi.data.database.entity.MyObjectBox
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceMapper
import com.daltanor.controller.kishi.data.database.mapper.DbDeviceTypeMapper
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepository
import com.daltanor.controller.kishi.data.database.repository.DbDeviceRepositoryImpl
import dagger.Module
import dagger.Provides
import io.objectbox.BoxStore
import javax.inject.Named
import javax.inject.Singleton

/**
 * Basic Dagger Module for providing Components and Mappers.
 */
@Module
class KishiDbModule{

    /**
     * The repository parameter asks for the store by this same qualifier, so both names must stay
     * identical for the binding to match.
     */
    @Provides
    @Singleton
    @Named("kishiBoxStore")
    fun provideDbBoxStore(context: Context): BoxStore {
        return MyObjectBox.builder()
            .androidContext(context)
            .name("kishiBoxStore")
            .build()
    }

    @Provides
    @Singleton
    fun provideDbDeviceTypeMapper() : DbDeviceTypeMapper {
        return DbDeviceTypeMapper()
    }

    @Provides
    @Singleton
    fun provideDbDeviceMapper(
        typeMapper: DbDeviceTypeMapper
    ) : DbDeviceMapper {
        return DbDeviceMapper(typeMapper)
    }

    @Provides
    @Singleton
    fun provideDbDeviceRepository(
        dbDeviceMapper: DbDeviceMapper,
        @Named("kishiBoxStore")
        boxStore: BoxStore
    ) : DbDeviceRepository {
        return DbDeviceRepositoryImpl(dbDeviceMapper,boxStore)
    }

}

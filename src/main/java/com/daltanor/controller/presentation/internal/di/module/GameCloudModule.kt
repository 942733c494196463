/*
 * Builds the cloud networking stack as singletons and the repositories over it. A Gson that
 * handles only fields marked @Expose and an OkHttpClient are combined into a Retrofit instance
 * whose base URL comes from a string resource. That Retrofit backs the game API, which the game
 * repository uses with the network state manager and a mapper. The named qualifiers keep these
 * Gson, OkHttp and Retrofit bindings apart from any unqualified bindings of the same types.
 */
package com.daltanor.controller.presentation.internal.di.module

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.daltanor.controller.R
import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper
import com.daltanor.controller.data.cloud.network.NetworkStateManager
import com.daltanor.controller.data.cloud.network.api.CldGameApi
import com.daltanor.controller.data.cloud.network.api.CldGameApiImpl
import com.daltanor.controller.data.cloud.repository.CldFeedbackRepository
import com.daltanor.controller.data.cloud.repository.CldFeedbackRepositoryImpl
import com.daltanor.controller.data.cloud.repository.CldGameRepository
import com.daltanor.controller.data.cloud.repository.CldGameRepositoryImpl

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class GameCloudModule {

    @Singleton
    @Provides
    @Named("com.daltanor.mobilegamepad.en.appGson")
    fun provideGson(): Gson {
        // Fields without @Expose are skipped when reading and when writing JSON, so each entity
        // field that must cross the wire needs the annotation.
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setPrettyPrinting()
            .create()
    }

    @Singleton
    @Provides
    @Named("com.daltanor.mobilegamepad.en.appOkHttp")
    fun provideOKHttpClient(context: Context): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()
        // The interceptor forwards each request through the chain unchanged.
        okHttpClient.addInterceptor { chain ->
            chain.run {
                proceed(request())
            }
        }

        return okHttpClient.build()
    }

    @Singleton
    @Provides
    @Named("com.daltanor.mobilegamepad.en.appRetrofit")
    fun provideRetrofit(
        context: Context,
        @Named("com.daltanor.mobilegamepad.en.appOkHttp") okHttpClient: OkHttpClient,
        @Named("com.daltanor.mobilegamepad.en.appGson") gson: Gson
    ): Retrofit {
        // Retrofit requires this base URL to end with a slash, or build() throws.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.cloud_base_url))
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Singleton
    @Provides
    fun provideCloudGameApi(
        @Named("com.daltanor.mobilegamepad.en.appRetrofit") retrofit: Retrofit
    ): CldGameApi {
        return CldGameApiImpl(retrofit)
    }

    @Singleton
    @Provides
    fun provideCloudGameRepository(
        networkStateManager: NetworkStateManager,
        cldGameApi: CldGameApi,
        cldGameMapper: CldGameMapper
    ): CldGameRepository {
        return CldGameRepositoryImpl(networkStateManager, cldGameApi, cldGameMapper)
    }

    @Singleton
    @Provides
    fun provideCloudFeedbackRepository(context: Context, networkStateManager: NetworkStateManager): CldFeedbackRepository {
        return CldFeedbackRepositoryImpl(context, networkStateManager)
    }

}

/*
 * Wires the app's data layer for Robolectric tests using the same module providers the app uses,
 * over a real ObjectBox store and a local cloud server. Tests build one DataLayer per test and
 * shape the simulated device with install and goOffline before or between interactor calls. They
 * must call close afterwards so the server stops and the store's files are deleted before the next
 * test opens its own store. Every repository and interactor built here shares the one store, so
 * what one writes the others read.
 */
package com.daltanor.controller.data

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import com.daltanor.common.Result
import com.daltanor.controller.R
import com.daltanor.controller.cloud.CloudServer
import com.daltanor.controller.data.cloud.entity.mapper.CldGameMapper
import com.daltanor.controller.data.cloud.network.NetworkStateManager
import com.daltanor.controller.data.common.GameAppMapper
import com.daltanor.controller.data.database.entity.mapper.DbGameAppMapper
import com.daltanor.controller.data.database.entity.mapper.DbGameCompatMapper
import com.daltanor.controller.data.database.entity.mapper.DbGameMapper
import com.daltanor.controller.data.mobile.AppManager
import com.daltanor.controller.data.mobile.AppMapper
import com.daltanor.controller.domain.interactor.AppInteractorImpl
import com.daltanor.controller.domain.interactor.GameAppInteractorImpl
import com.daltanor.controller.domain.interactor.GameInteractorImpl
import com.daltanor.controller.presentation.internal.di.module.GameCloudModule
import com.daltanor.controller.presentation.internal.di.module.GameDbModule
import com.daltanor.controller.presentation.model.GameAppData
import java.io.File
import java.nio.file.Paths
import okhttp3.HttpUrl
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The data layer joined as GameModule, GameDbModule and GameCloudModule join it, over an ObjectBox
 * store in the test's files folder and the cloud stand-in listening on the app's cloud_base_url.
 */
class DataLayer {
    val context: Context = RuntimeEnvironment.getApplication()
    val baseUrl: String = context.getString(R.string.cloud_base_url)
    val feedbackFile = File(context.cacheDir, "feedback.jsonl")
    private val server = CloudServer.start(HttpUrl.get(baseUrl).port(),
        Paths.get("stubs/test/com/daltanor/controller/cloud/catalogue.tsv"), feedbackFile.toPath())

    val cloud = GameCloudModule()
    private val db = GameDbModule()
    /**
     * The store is opened through the module's own provider, and every Db repository below is
     * given this same instance.
     */
    val store = db.provideDbBoxStore(context)
    val networkStateManager = NetworkStateManager(context)
    private val appManager = AppManager(context)
    private val appMapper = AppMapper(context)
    /**
     * The providers are nested, so each step is built from the result of the one inside it: OkHttp
     * client and Gson, then Retrofit, then the API, then the repository.
     */
    val cldGameRepository = cloud.provideCloudGameRepository(networkStateManager,
        cloud.provideCloudGameApi(cloud.provideRetrofit(context, cloud.provideOKHttpClient(context), cloud.provideGson())),
        CldGameMapper())
    val dbGameRepository = db.provideDbGameRepository(DbGameMapper(context), appManager, store)
    val dbGameCompatRepository = db.provideDbGameSupportRepository(DbGameCompatMapper(context), appManager, store)
    val dbGameAppRepository = db.provideDbGameAppRepository(DbGameAppMapper(context), store)
    private val sharedPrefRepository = db.provideSharedPrefRepository(context)

    /**
     * These two interactors are built once per DataLayer, so any memory state they keep lasts the
     * whole test; only GameAppInteractorImpl is rebuilt on demand.
     */
    val gameInteractor = GameInteractorImpl(dbGameRepository, cldGameRepository, sharedPrefRepository, appManager, context)
    val appInteractor = AppInteractorImpl(appMapper, appManager, dbGameAppRepository, dbGameRepository)

    /** A new one stands for the next start of the app: the same store, empty memory caches. */
    fun newGameAppInteractor() = GameAppInteractorImpl(appMapper, appManager,
        GameAppMapper(context, appMapper, appManager), dbGameAppRepository, dbGameCompatRepository,
        cldGameRepository, sharedPrefRepository, context)

    /**
     * The default argument builds a fresh interactor on each call, so the result comes from the
     * store and cloud rather than from an earlier cache. The cast means a non-Success result ends
     * the test with a ClassCastException.
     */
    suspend fun myGames(interactor: GameAppInteractorImpl = newGameAppInteractor()): GameAppData =
        (interactor.getGameAppData() as Result.Success).data

    /**
     * Registers the package with Robolectric's shadow package manager. The label is set as
     * nonLocalizedLabel, so it is read without any resource lookup, and the package gets a plain
     * blue icon.
     */
    fun install(packageName: String, label: String) {
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
            }
        })
        packageManager.setApplicationIcon(packageName, ColorDrawable(Color.BLUE))
    }

    fun goOffline() {
        // Setting the active network info to null makes this context's ConnectivityManager report
        // no active network.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    }

    /**
     * The store must be closed before deleteAllFiles, which ObjectBox refuses on an open store;
     * the server is stopped first.
     */
    fun close() {
        server.stop()
        store.close()
        store.deleteAllFiles()
    }
}

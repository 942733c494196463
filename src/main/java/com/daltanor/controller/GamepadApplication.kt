/*
 * Sets up the app process: dependency injection first, then the auth and UI libraries, image
 * loading and a background listener on network state. Injection has to come first because every
 * later step reads the injected lateinit fields. The listener remembers when the network was lost
 * or reported another state, and on the next CONNECTED it starts a cloud data download through
 * GameDataService, but only if NetworkStateManager also reports a connection. The UI library's
 * background video is copied once from a raw resource into the cache and passed on as a file URI.
 */
package com.daltanor.controller

import android.app.Application
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import com.facebook.drawee.backends.pipeline.Fresco
import com.daltanor.common.model.NetworkState
import com.daltanor.controller.data.cloud.network.NetworkRepository
import com.daltanor.controller.data.cloud.network.NetworkStateManager
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.domain.interactor.GameInteractor
import com.daltanor.controller.presentation.internal.AppTaskObserver
import com.daltanor.controller.presentation.internal.GameDataService
import com.daltanor.controller.presentation.internal.di.DaggerAppComponent
import com.daltanor.controller.presentation.view.account.UserAccountActivity
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity
import com.razerzone.android.auth.AuthCore
import com.razerzone.android.auth.base.BaseAuthConfig
import com.razerzone.android.ui.UiCore
import com.razerzone.android.ui.base.UiConfig
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import javax.inject.Inject
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Also acts as the root injector for Android components, returning the injected
 * DispatchingAndroidInjector from androidInjector().
 */
class GamepadApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var appTaskObserver: AppTaskObserver

    @Inject
    lateinit var networkRepository: NetworkRepository

    @Inject
    lateinit var networkStateManager: NetworkStateManager

    @Inject
    lateinit var gameInteractor: GameInteractor

    @Inject
    lateinit var gameAppInteractor: GameAppInteractor

    // Set when the network was lost, so the next connection triggers a sync
    private var willSyncCloudGames = false

    override fun onCreate() {
        super.onCreate()
        // If any injected field is read before this inject call, Kotlin throws
        // UninitializedPropertyAccessException.
        DaggerAppComponent
            .builder()
            .application(this)
            .build()
            .inject(this)
        initLogger()
        initMKit()
        initFresco()
        registerNetworkStateListener()
        appTaskObserver.onCreate()
    }

    private fun initMKit() {
        // BuildConfig.STAGING decides whether auth runs against staging or production.
        val config = BaseAuthConfig.Builder()
            .setIsStaging(BuildConfig.STAGING)
            .setGoogleid("YOUR_GOOGLE_CLIENT_ID")
            .setFacebookid("YOUR_FACEBOOK_APP_ID")
            .setTwitchid("YOUR_TWITCH_CLIENT_ID")
            .build()
        AuthCore.init(this, config)
        // UiCore is set up after AuthCore and is given the profile and account activities.
        UiCore.init(this, UserProfileActivity::class.java, UserAccountActivity::class.java,
            UiConfig.Builder(this)
                .setBgVideoRawResource(getUiCoreBgVideoResource(), true)
                .setDarkTheme(true)
                .setEnableMultipleAccount(true)
                .setAppInfo(R.string.app_name, R.mipmap.ic_launcher)
                .build())
    }

    /**
     * Returns the cached video copy as a file URI string; a copy left by an earlier launch is
     * reused without being copied again. If copying throws, the code falls through to the final
     * return.
     */
    private fun getUiCoreBgVideoResource() : String {
        val file = File(cacheDir, "splashVideo")
        try {
            if (!file.exists()) {
                val out = BufferedOutputStream(FileOutputStream(file))
                val input = BufferedInputStream(resources.openRawResource(R.raw.titan))
                // The buffer is 1024 * 32 = 32768 bytes, so a 100000-byte video takes four reads
                // before end of stream.
                val data = ByteArray(1024 * 32)
                var len = input.read(data)
                // read returns -1 at end of stream, and the loop stops on any value of zero or
                // less.
                while (len > 0) {
                    out.write(data, 0, len)
                    len = input.read(data)
                }
                // Buffered bytes must reach the file before its URI is handed to UiCore.
                out.flush()
                out.close()
                input.close()
            }
            return Uri.fromFile(file).toString()
        } catch (e: Exception) {
            e.printStackTrace()
            // A copy cut short is not left for later launches to reuse.
            file.delete()
        }
        return ""
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    private fun initFresco() {
        Fresco.initialize(this)
    }

    private fun initLogger() {
    }

    private fun registerNetworkStateListener() {
        // Runs in GlobalScope on Dispatchers.Default, so it is tied to the process and not to any
        // component. The flag is cleared first, so the first CONNECTED does not start a sync.
        GlobalScope.launch(Dispatchers.Default) {
            willSyncCloudGames = false
            networkRepository.onCreate()
            // The for loop suspends until each state arrives and ends only when the channel
            // closes.
            val subscription = networkRepository.networkState.openSubscription()
            try {
                for (state in subscription) {
                    when (state) {
                        NetworkState.CONNECTED -> {
                            Timber.i("[registerNetworkStateListener] Network State >> CONNECTED")
                            // Example: DISCONNECTED sets the flag, the next CONNECTED clears it
                            // and syncs once, and further CONNECTED states do nothing until the
                            // network drops again.
                            if (willSyncCloudGames) {
                                willSyncCloudGames = false
                                syncData()
                            }
                        }
                        NetworkState.DISCONNECTED -> {
                            Timber.i("[registerNetworkStateListener] Network State >> DISCONNECTED")
                            willSyncCloudGames = true
                        }

                        else -> {
                            Timber.i("[registerNetworkStateListener] Network State >> NO STATE")
                            willSyncCloudGames = true
                        }
                    }
                }
            } finally {
                // The subscription is released whether the loop ends normally or the coroutine is
                // cancelled.
                subscription.cancel()
            }
        }
    }

    /**
     * Logs a Base64 form of the SHA digest of each signing certificate. Base64.DEFAULT adds a
     * trailing newline to each logged key.
     */
    private fun initFbHashKey() {
        try {
            val info = packageManager
                .getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES
                )
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hash = android.util.Base64.encode(md.digest(), android.util.Base64.DEFAULT)
                Timber.i(
                    "[initFbHashKey] printHashKey() Hash Key: ${String(hash, Charsets.UTF_8)}"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun syncData() {
        Timber.i("[syncData] Data Sync >> has network: ${networkRepository.hasNetwork}")
        // The state manager is asked again because the channel state and the manager's view are
        // read separately; hasNetwork is only logged for comparison.
        if (networkStateManager.isConnected()) {
            Timber.i("[syncData] Data Sync >> trying to sync....")
            GameDataService.startDownload(this)
        }
    }
}

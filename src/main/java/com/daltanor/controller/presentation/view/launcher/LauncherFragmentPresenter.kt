package com.daltanor.controller.presentation.view.launcher

import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.controller.data.cloud.network.NetworkRepository
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.kishi.domain.interactor.DeviceInteractor
import com.daltanor.controller.presentation.model.FeaturedGame
import com.daltanor.controller.presentation.model.GameApp
import com.daltanor.controller.presentation.view.common.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import timber.log.Timber

class LauncherFragmentPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    private val gameAppInteractor: GameAppInteractor,
    private val networkRepository: NetworkRepository,
    contextProvider: CoroutineContextProvider
) : BasePresenter<LauncherFragmentView>(contextProvider) {

    private var deviceStateJob: Job? = null
    private var deviceAttachStateJob: Job? = null
    private var dataChangesJob: Job? = null
    private var deviceFwUpdateJob: Job? = null
    private var getGamesJob: Job? = null
    private var initDataJob: Job? = null
    private var deviceBootModeJob: Job? = null
    var totalGames: Int = 0
    private var isFetchingGames = false
    var isMappedWithSelectedGames = false

    var compatibleGames: List<GameApp> = emptyList()
    var unTestedGames: List<GameApp> = emptyList()
    private var playedGames: List<FeaturedGame> = emptyList()
    private var selectedGameApp: GameApp? = null

    override fun onCreate() {
        super.onCreate()
        // The interactor is set up before any listener subscribes to its channels.
        deviceInteractor.onCreate()

        registerListeners()
    }

    override fun onResume() {
        super.onResume()

        // Each step launches its own coroutine, so this order only sets launch order, not
        // completion order.
        getLastPlayedGames()

        checkSavedState()

        checkBootMode()
    }

    private fun registerListeners() {
        deviceStateListener()
        deviceAttachStateListener()
        deviceFwUpdateListener()
        dataChangesListener()
        deviceBootModeListener()
    }

    private fun unregisterListeners() {
        Timber.i("[unregisterListeners] Device >> Un-registering listener jobs...")

        initDataJob?.cancel()
        deviceStateJob?.cancel()
        deviceAttachStateJob?.cancel()
        dataChangesJob?.cancel()
        deviceFwUpdateJob?.cancel()
        getGamesJob?.cancel()
        deviceBootModeJob?.cancel()
    }

    private fun deviceStateListener() {
        Timber.i("[deviceStateListener] Device >> Registering device state connection...")

        // Cancel any earlier collector first so calling this again does not leave two subscribers
        // on the same source.
        deviceStateJob?.cancel()
        deviceStateJob = launch { deviceStateListenerBody(this@LauncherFragmentPresenter) }
    }

    private fun deviceFwUpdateListener() {
        Timber.i("[deviceFwUpdateListener] Device >> Registering device FW update listener")

        deviceFwUpdateJob?.cancel()
        deviceFwUpdateJob = launch { deviceFwUpdateListenerBody(this@LauncherFragmentPresenter) }
    }

    private fun dataChangesListener() {
        dataChangesJob?.cancel()

        Timber.i("[dataChangesListener] Data Changes >> init")
        dataChangesJob = launch {
            // consumeEach cancels the channel when this job ends, including on cancel in
            // onDestroy.
            gameAppInteractor.hasDataChangesChannel.consumeEach { hasDataChanges ->
                if (hasDataChanges) {
                    Timber.i("[dataChangesListener] Data Changes >> has changes")

                    checkSavedState()
                }
            }
        }
    }

    private fun deviceBootModeListener() {
        Timber.i("[deviceBootModeListener] Device >>  Registering device bootloader listener")

        deviceBootModeJob?.cancel()
        deviceBootModeJob = launch { deviceBootModeListenerBody(this@LauncherFragmentPresenter) }
    }

    private fun deviceAttachStateListener() {
        Timber.i("[deviceAttachStateListener] DFU >> Registering device attach state listener")
        deviceAttachStateJob?.cancel()
        deviceAttachStateJob = launch {
            // Values are only logged; attach or detach changes no presenter state.
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach { isAttached ->
                Timber.i("[deviceAttachStateListener] DFU >> Device attached: $isAttached")
            }
        }
    }

    fun init() {
        Timber.i("[init] Init")

        initDataJob = launch(Dispatchers.Default) {
            // Connect before fetching so getGames runs after the connect call returns.
            if (!deviceInteractor.isConnected()) {
                Timber.i("[init] Device >> not connected!")
                deviceInteractor.connect()
            } else {
                Timber.i("[init] Device >> connected!")
            }

            // false means a normal load; a refresh (true) comes only from checkSavedState.
            getGames(false)
        }
    }

    fun playLastGame(packageName: String) {
        launch(Dispatchers.Default) { playLastGameBody(this@LauncherFragmentPresenter, packageName) }
    }

    fun getGames(isRefresh: Boolean) {
        // Only the newest fetch is kept in getGamesJob, so onDestroy cancels just that one;
        // earlier fetches keep running until they finish.
        getGamesJob = launch(Dispatchers.Default) {
            getGamesBody(this@LauncherFragmentPresenter, isRefresh)
        }
    }

    fun getGameAppsUpdate() {
        launch(Dispatchers.Default) {
            Timber.i("[getGameAppsUpdate] Get updates from cloud!")

            gameAppInteractor.getGameAppsUpdate()
        }
    }

    fun setLastPlayedGame(packageName: String) {
        launch(Dispatchers.Default) {
            gameAppInteractor.setLastPlayedGame(packageName)
        }        
    }

    fun playGame(gameApp: GameApp) {
        launch {
            gameAppInteractor.logAnalyticsGameEvent("game_launch", gameApp.name, gameApp.packageName)

            // Set before the non-null assertion below, so that assertion always holds here.
            selectedGameApp = gameApp

            view()?.onPlayGame(selectedGameApp!!.packageName)
        }
    }

    fun onMenuClick() {
        view()?.onMenuClicked(deviceInteractor.isConnected())
    }

    fun checkDeviceConnected() {
        Timber.i("[checkDeviceConnected] Device >> status: ${deviceInteractor.isConnected()}")

        if (deviceInteractor.isConnected()) {
            view()?.onDeviceConnected()
        } else {
            view()?.onDeviceDisconnected()
        }
    }

    fun cacheInstalledGames() {
        launch(Dispatchers.Default) { gameAppInteractor.cacheInstalledGames() }
    }

    private fun checkBootMode() {
        launch { checkBootModeBody(this@LauncherFragmentPresenter) }
    }

    private fun getLastPlayedGames() {
        launch { getLastPlayedGamesBody(this@LauncherFragmentPresenter) }
    }

    private fun checkSavedState() {
        Timber.d("[checkSavedState] Data Changes >> has changes: ${gameAppInteractor.hasDataChanges}")
        // The flag is read here, not taken from the channel value, so both onResume and the
        // data-changes listener refresh only while it is still set.
        if (gameAppInteractor.hasDataChanges) {
            Timber.d("[checkSavedState] Data Changes >> Let's refresh it.")
            // getGames only launches a job, so the flag is cleared before the refresh runs; a
            // second call in between sees false and does not start a duplicate refresh.
            getGames(true)

            // Reset changes flag
            gameAppInteractor.hasDataChanges = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterListeners()
    }
}

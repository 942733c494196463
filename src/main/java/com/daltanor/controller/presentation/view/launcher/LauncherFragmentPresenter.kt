/*
 * Presenter for the launcher screen. On create it starts coroutines that listen to device
 * connection, firmware, boot-mode and data-change channels and forward each event to the view on
 * the main dispatcher. On resume it reloads last-played games, refetches if data changed, and
 * rechecks boot mode. Game data is fetched on the default dispatcher and stored in shared fields;
 * the view is then updated on main. The job fields let a listener be relaunched without
 * duplicates, and onDestroy cancels them all.
 */
package com.daltanor.controller.presentation.view.launcher

import com.daltanor.common.Result
import com.daltanor.common.model.ConnectionState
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
import kotlinx.coroutines.withContext
import timber.log.Timber

class LauncherFragmentPresenter @Inject constructor(
    private val deviceInteractor: DeviceInteractor,
    private val gameAppInteractor: GameAppInteractor,
    private val networkRepository: NetworkRepository,
    contextProvider: CoroutineContextProvider
) : BasePresenter<LauncherFragmentView>(contextProvider) {

    /**
     * Each job field holds one long-running coroutine. Its registrar cancels the old one before
     * relaunching, and unregisterListeners cancels every one of them.
     */
    private var deviceStateJob: Job? = null
    private var deviceAttachStateJob: Job? = null
    private var dataChangesJob: Job? = null
    private var deviceFwUpdateJob: Job? = null
    private var getGamesJob: Job? = null
    private var initDataJob: Job? = null
    private var deviceBootModeJob: Job? = null
    /**
     * Zero means no game data is loaded yet. getGamesBody reads this to decide whether to fetch,
     * whether to show the offline notice and whether to request cloud updates.
     */
    var totalGames: Int = 0
    /**
     * Set when getGamesBody starts and cleared on the main dispatcher once the view is updated.
     * While it is true, getLastPlayedGamesBody leaves the background visibility alone.
     */
    private var isFetchingGames = false
    /**
     * When true, showGamesProgress shows no progress indicator, even when no games are loaded.
     */
    var isMappedWithSelectedGames = false

    var compatibleGames: List<GameApp> = emptyList()
    var unTestedGames: List<GameApp> = emptyList()
    private var playedGames: List<FeaturedGame> = emptyList()
    private var selectedGameApp: GameApp? = null
    private var lastPlayedGame: String = ""

    /**
     * The interactor's onCreate runs before the listeners subscribe to its channels.
     */
    override fun onCreate() {
        super.onCreate()
        deviceInteractor.onCreate()

        registerListeners()
    }

    /**
     * Order on every resume: last-played games first, then a refetch if data changed, then the
     * boot-mode check.
     */
    override fun onResume() {
        super.onResume()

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

        // Cancelling first means a second registration never leaves two subscribers on the same
        // channel.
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
            // Only true values act. checkSavedState then refetches only if the interactor's
            // hasDataChanges flag is still set.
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
            // Attach events are only logged; the view is not told.
            deviceInteractor.usbDeviceAttachStateChannel.consumeEach { isAttached ->
                Timber.i("[deviceAttachStateListener] DFU >> Device attached: $isAttached")
            }
        }
    }

    /**
     * Runs on the default dispatcher. It connects the device if needed, then calls
     * getGames(false), which fetches only when no games are loaded yet.
     */
    fun init() {
        Timber.i("[init] Init")

        initDataJob = launch(Dispatchers.Default) {
            if (!deviceInteractor.isConnected()) {
                Timber.i("[init] Device >> not connected!")
                deviceInteractor.connect()
            } else {
                Timber.i("[init] Device >> connected!")
            }

            getGames(false)
        }
    }

    fun playLastGame(packageName: String) {
        launch(Dispatchers.Default) { playLastGameBody(this@LauncherFragmentPresenter, packageName) }
    }

    fun getGames(isRefresh: Boolean) {
        // The handle is stored so that unregisterListeners can cancel the most recent fetch.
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

    /**
     * Logs the launch event before recording the selection and handing the package name to the
     * view.
     */
    fun playGame(gameApp: GameApp) {
        launch {
            gameAppInteractor.logAnalyticsGameEvent("game_launch", gameApp.name, gameApp.packageName)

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

    /**
     * The flag is cleared right after the fetch is launched, not after it completes.
     * getGames(true) forces a fetch even when games are already loaded.
     */
    private fun checkSavedState() {
        Timber.d("[checkSavedState] Data Changes >> has changes: ${gameAppInteractor.hasDataChanges}")
        if (gameAppInteractor.hasDataChanges) {
            Timber.d("[checkSavedState] Data Changes >> Let's refresh it.")
            getGames(true)

            // Reset changes flag
            gameAppInteractor.hasDataChanges = false
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterListeners()
    }

    /**
     * Each openSubscription call gets its own receiver. consumeEach cancels it when the job is
     * cancelled. Any state other than the two handled is ignored.
     */
    private suspend fun deviceStateListenerBody(presenter: LauncherFragmentPresenter) =
        presenter.deviceInteractor.usbDeviceStateChannel.openSubscription().consumeEach {
            when (it) {
                ConnectionState.CONNECTED -> {
                    Timber.i("[deviceStateListener] Device >> ConnectionState.CONNECTED")

                    withContext(Dispatchers.Main) {
                        presenter.view()?.onDeviceConnected()
                    }
                }
                ConnectionState.DISCONNECTED -> {
                    Timber.i("[deviceStateListener] Device >> ConnectionState.DISCONNECTED")

                    withContext(Dispatchers.Main) {
                        presenter.view()?.onDeviceDisconnected()
                    }
                }
            }
        }

    /** Monitor Device's firmware updates */
    private suspend fun deviceFwUpdateListenerBody(presenter: LauncherFragmentPresenter) {
        val channel = presenter.deviceInteractor.usbDeviceNewFwChannel
            .openSubscription()
        // The finally block cancels the subscription when the job ends, so the source stops
        // delivering to it.
        try {
            for (deviceEvent in channel) {
                // An event is forwarded only if it is true and the screen is resumed. Events that
                // arrive while paused are dropped, not queued.
                if (presenter.isOnResume && deviceEvent) {
                    withContext(Dispatchers.Main) {
                        presenter.view()?.onDeviceNewFirmware()
                    }
                }
            }
        } finally {
            channel.cancel()
        }
    }

    private suspend fun deviceBootModeListenerBody(presenter: LauncherFragmentPresenter) {
        val channel =
            presenter.deviceInteractor.usbDeviceBootModeChannel.openSubscription()
        try {
            for (deviceEvent in channel) {
                Timber.i("[deviceBootModeListener] Device >>  Lifecycle State - resume: ${presenter.isOnResume}")
                if (presenter.isOnResume) {
                    // The boot mode is read again from the interactor instead of being taken from
                    // the event value.
                    val bootModeState = presenter.deviceInteractor.isBootMode()
                    Timber.i("[deviceBootModeListener] DFU >> boot mode: $bootModeState")
                    withContext(Dispatchers.Main) {
                        presenter.applyDeviceMode(bootModeState)
                    }
                }
            }
        } finally {
            channel.cancel()
        }
    }

    private suspend fun applyDeviceMode(isBootMode: Boolean) {
        if (isBootMode) {
            view()?.onDeviceBootMode()
        } else {
            view()?.onDeviceNormalMode()
        }
    }

    private suspend fun playLastGameBody(presenter: LauncherFragmentPresenter, packageName: String){
        // The game is looked up on the caller's default dispatcher. playGame is called on main and
        // launches its own coroutine.
        val app = gameAppInteractor.getGame(packageName)
            withContext(Dispatchers.Main){
                playGame(app)
            }
    }

    private suspend fun getGamesBody(presenter: LauncherFragmentPresenter, isRefresh: Boolean) {

        this.isFetchingGames = true

        // Offline with nothing loaded, the notice and background are shown, but the code still
        // goes on to try the fetch below.
        if(!networkRepository.hasNetwork && totalGames==0) {
            // Offline with no games loaded yet
            withContext(Dispatchers.Main) {
                showNoNetworkConnection()
                view()?.onShowLauncherBackground(true)
            }
        }

        // Captured before the fetch can change totalGames. This decides the cloud update at the
        // end.
        val isFirstTime : Boolean = totalGames==0

        // Example: totalGames = 12 and isRefresh = false skips the fetch and only refreshes the
        // view. totalGames = 0, or isRefresh = true, fetches.
        if(totalGames==0 || isRefresh){
            withContext(Dispatchers.Main) {
                showGamesProgress()
                view()?.onShowLauncherBackground(totalGames == 0)
            }

            Timber.i("[getGames] Game App Data >> get game app data....")
            val result = gameAppInteractor.getGameAppData()
            // Only Success is handled. Any other result keeps the previous lists and count, which
            // the view then shows again.
            when(result){
                is Result.Success -> {
                    val gameAppData = result.data
                    this.compatibleGames = gameAppData.compatibleGames
                    this.unTestedGames = gameAppData.unTestedGames
                    this.totalGames = gameAppData.totalGames

                    // Sorted by lowercased name, so "Zelda", "apex", "Bolt" becomes apex, Bolt,
                    // Zelda. Every game must have a non-null name at this point.
                    this.compatibleGames = this.compatibleGames.sortedBy { (it.name!!.toLowerCase()) }
                    this.unTestedGames = this.unTestedGames.sortedBy { (it.name!!.toLowerCase()) }
                }
            }
        }

        // The flag and the view are updated together on main, so the view never sees the flag
        // cleared before the lists are pushed.
        withContext(Dispatchers.Main) {
            isFetchingGames = false
            view()?.onShowLauncherBackground(totalGames == 0)
            updateGamesView()
        }

        // Get updates from server only when no games were loaded before.
        if(isFirstTime) {
            Timber.d("[getGameAppData] Get updates from cloud!")
            gameAppInteractor.getGameAppsUpdate()
        }
    }

    /**
     * Must run on main; getGamesBody calls it inside withContext(Main). When games exist it
     * reloads last-played games in another coroutine, which corrects the background shown here.
     */
    private fun updateGamesView() {
        view()?.onGetCompatibleGames(compatibleGames)
        view()?.onGetUnTestedGames(unTestedGames)
        view()?.onShowEmptyView(totalGames == 0)
        isFetchingGames = false

        if (totalGames == 0) {
            view()?.onShowLauncherBackground(true)
        } else {
            if (compatibleGames.isEmpty())
                lastPlayedGame = ""
            getLastPlayedGames()
        }
    }

    /**
     * Progress shows only on an initial load that is not mapped to selected games. The background
     * is hidden in either case.
     */
    private fun showGamesProgress() {
        if (totalGames == 0 && !isMappedWithSelectedGames)
            view()?.onShowProgress()
        view()?.onShowLauncherBackground(false)
    }

    private fun showNoNetworkConnection() =
        view()?.onNoNetworkConnection()

    private suspend fun checkBootModeBody(presenter: LauncherFragmentPresenter) {
        if (deviceInteractor.isBootMode()) {
            withContext(Dispatchers.Main) {
                view()?.onDeviceBootMode()
            }
        } else {
            withContext(Dispatchers.Main) {
                view()?.onDeviceNormalMode()
            }
        }
    }

    /**
     * Played games are read first, then applied on main. With no compatible games the last-played
     * row is emptied, and the background shows only if fetching finished with zero games.
     * Otherwise the background follows the played list: 5 compatible games and 0 played gives
     * onShowLauncherBackground(false).
     */
    private suspend fun getLastPlayedGamesBody(presenter: LauncherFragmentPresenter){
        playedGames = this.gameAppInteractor.getLastPlayedGames()
        withContext<Unit>(Dispatchers.Main){
            if(presenter.compatibleGames.isEmpty()){
                // Remove from last played games
                Timber.d("[getLastPlayedGames] Last Played Games - set to empty")
                presenter.view()?.onGetLastPlayedGame(emptyList())
                // Show background if no games are available once fetching is done.
                if(!presenter.isFetchingGames){
                    presenter.view()?.onShowLauncherBackground(
                        presenter.totalGames==0
                    )
                }
            }
            else {
                Timber.d("[getLastPlayedGames] Last Played Games - size: ${presenter.playedGames.size}")
                presenter.view()?.onGetLastPlayedGame(presenter.playedGames)
                presenter.view()?.onShowLauncherBackground(
                        presenter.playedGames.isNotEmpty()
                )
            }
        }
    }
}

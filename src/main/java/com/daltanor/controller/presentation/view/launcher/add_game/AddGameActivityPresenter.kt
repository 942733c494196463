/*
 * Drives the add-game screen by loading installed apps and adding or removing a chosen app. Both
 * flows share the game interactor's cache: loading prefers it, and a successful add or remove is
 * written back into it. Slow interactor calls run in coroutines on Dispatchers.Default, and
 * results return to the view on Dispatchers.Main. Every view call goes through view()?, so it is
 * skipped when no view is attached.
 */
package com.daltanor.controller.presentation.view.launcher.add_game

import android.content.Context
import com.daltanor.common.util.CoroutineContextProvider
import com.daltanor.common.view.base.BasePresenter
import com.daltanor.controller.domain.interactor.AppInteractor
import com.daltanor.controller.domain.interactor.GameAppInteractor
import com.daltanor.controller.presentation.model.App
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Interactor work runs in coroutines on Dispatchers.Default; results are
 * passed back to the view after switching the coroutine context to Dispatchers.Main.
 */
class AddGameActivityPresenter @Inject constructor(
    private val appInteractor: AppInteractor,
    private val gameAppInteractor: GameAppInteractor,
    private val context: Context,
    contextProvider: CoroutineContextProvider
) : BasePresenter<AddGameActivityView>(contextProvider) {

    var hasDataChanges: Boolean = false

    var listSortAtoZ: Boolean = true

    /**
     * Handle the initial savedInstanceState Bundle.
     */
    fun checkSavedState() {

    }

    /**
     * The view hears only when the flag is already set; otherwise the interactor's flag is copied
     * in silently, and a change surfaces on a later call.
     */
    fun getDataChanges(){
        if(hasDataChanges) view()?.onGetDataChanges(true)
        else
            hasDataChanges = gameAppInteractor.hasDataChanges
    }

    fun getInstalledApps() {
        view()?.onShowProgress()

        Timber.i("[getInstalledApps] Fetch Games >> installed games: ${gameAppInteractor.cachedInstalledGames.size}")

        // A non-empty cache is handed over at once on the caller's thread, with no coroutine.
        if (gameAppInteractor.cachedInstalledGames.isNotEmpty()){
            view()?.onGetInstalledApps(gameAppInteractor.cachedInstalledGames)
            return
        }

        launch(Dispatchers.Default) {

            val apps = appInteractor.getInstalledApps()
            gameAppInteractor.cacheInstalledGames(apps)

            withContext(Dispatchers.Main) {
                view()?.onGetInstalledApps(apps)
            }
        }
    }

    fun addOrRemoveApp(app: App, isAdd: Boolean){

        launch(Dispatchers.Default) {

            val isSuccess = appInteractor.addOrRemoveApp(app, isAdd)

            // On failure the view gets no callback, so onAddSelectedApp only ever receives true.
            if (!isSuccess) return@launch

            // The cache changes only after the interactor reports success, keeping it in step with
            // the stored apps.
            gameAppInteractor.cacheGameApp(app, isAdd, true)

            withContext(Dispatchers.Main) {
                view()?.onAddSelectedApp(isSuccess)
            }
        }
    }

    fun dismissProgress() {
        view()?.onHideProgress()
    }
}

/*
 * Callbacks the add-game presenter uses to pass the view its app list, add or remove results,
 * data-change state and progress visibility.
 */
package com.daltanor.controller.presentation.view.launcher.add_game

import com.daltanor.common.view.base.BaseView
import com.daltanor.controller.presentation.model.App

interface AddGameActivityView : BaseView {

    fun onGetInstalledApps(apps: List<App>)

    fun onAddSelectedApp(isAdded : Boolean)

    fun onHideProgress()

    fun onGetDataChanges(hasChanges: Boolean)

    fun onShowProgress()

    fun onHideBottomSheetDialog()
}

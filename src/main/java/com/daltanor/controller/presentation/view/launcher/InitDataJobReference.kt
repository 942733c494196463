package com.daltanor.controller.presentation.view.launcher

internal fun LauncherFragmentPresenter.unregisterListeners(){
    // initDataJob is lateinit, so it may not be set yet
    if(this::initDataJob.isInitialized){
        // Reading it before assignment would throw UninitializedPropertyAccessException.
        initDataJob.cancel()
    }
}

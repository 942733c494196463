package com.daltanor.controller.presentation.view.account.profile

// Property reference to the presenter's device state job.
internal fun UserProfileActivityPresenter.deviceStateListener() =
    this::deviceStateJob

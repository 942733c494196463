/*
 * View contract for the settings presenter, declaring nothing beyond BaseView.
 */
package com.daltanor.controller.presentation.view.ch.settings

import com.daltanor.controller.presentation.view.common.BaseView

interface SettingsActivityView : BaseView

/*
 * Marker view contract for the home screen that adds nothing to BaseView.
 */
package com.daltanor.controller.presentation.view

import com.daltanor.controller.presentation.view.common.BaseView

interface HomeActivityView : BaseView

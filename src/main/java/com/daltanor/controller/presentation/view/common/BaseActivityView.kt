/*
 * Contract for a view that can be told to finish its activity.
 */
package com.daltanor.controller.presentation.view.common

interface BaseActivityView {

    fun finishActivity()
}

/*
 * Callbacks a view gets when the device connects or disconnects.
 */
package com.daltanor.controller.presentation.view.common

interface BaseView {

    fun onDeviceConnected()

    fun onDeviceDisconnected()

}

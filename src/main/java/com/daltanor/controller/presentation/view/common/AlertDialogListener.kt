/*
 * Callbacks for an alert dialog's dismiss, positive click and cancel, each passed a type string.
 */
package com.daltanor.controller.presentation.view.common

interface AlertDialogListener : BaseAlertDialog.BaseAlertDialogFragmentListener {
    fun onAlertDialogDismiss(type: String)

    fun onAlertDialogPositiveClick(type: String)

    fun onAlertDialogCancel(type: String)
}

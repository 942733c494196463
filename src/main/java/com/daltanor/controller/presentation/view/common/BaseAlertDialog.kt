/*
 * Dialog base that holds a typed listener only while attached. onAttach casts the host context to
 * L and onDetach clears it, so listener is null outside that window.
 */
package com.daltanor.controller.presentation.view.common

import android.content.Context

abstract class BaseAlertDialog<L : BaseAlertDialog.BaseAlertDialogFragmentListener> :
    com.daltanor.common.view.base.BaseDialogFragment() {

    var listener: L? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // L is erased at runtime, so this cast is unchecked, and the host context must implement
        // L.
        listener = context as L
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    interface BaseAlertDialogFragmentListener : BaseDialogFragment.BaseDialogFragmentListener
}

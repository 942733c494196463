/*
 * Dialog base that injects itself with Dagger. While the dialog is attached, it keeps the host
 * context as a typed listener, and it clears that listener on detach.
 */
package com.daltanor.controller.presentation.view.common

import android.content.Context
import android.os.Bundle
import dagger.android.support.AndroidSupportInjection

abstract class BaseDialogFragment<L : BaseDialogFragment.BaseDialogFragmentListener> :
    com.daltanor.common.view.base.BaseDialogFragment() {

    var listener: L? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before the superclass's
        // creation logic runs.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unchecked cast: the host context must implement L.
        listener = context as L
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    interface BaseDialogFragmentListener
}

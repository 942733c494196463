/*
 * Fragment base with the same pattern as the dialog bases. It injects itself in onCreate, binds
 * the host context as listener L in onAttach and nulls it in onDetach.
 */
package com.daltanor.controller.presentation.view.common

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import dagger.android.support.AndroidSupportInjection

abstract class BaseFragment<L : BaseFragment.BaseFragmentListener> :
    com.daltanor.common.view.base.BaseFragment() {

    var listener: L? = null
    private var progressBar: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so dependencies exist before the superclass's creation
        // logic.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as L
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    interface BaseFragmentListener
}

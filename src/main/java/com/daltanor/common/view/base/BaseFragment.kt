/*
 * Gives fragments one rule for their view: the subclass supplies a layout resource id.
 */
package com.daltanor.common.view.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the subclass's layout as the fragment's view.
 */
abstract class BaseFragment : Fragment() {

    abstract val layoutId: Int

    /**
     * Passing false leaves attaching to the fragment manager; the container only supplies layout
     * parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)
}

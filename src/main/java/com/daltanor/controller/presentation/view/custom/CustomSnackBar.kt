/*
 * Wraps a CustomSnackBarView in Material's BaseTransientBottomBar so that it can be shown and
 * dismissed like a Snackbar. make finds a parent from any view, inflates layout_snackbar into it
 * and builds the bar. The content view also serves as the bar's ContentViewCallback.
 */
package com.daltanor.controller.presentation.view.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.daltanor.controller.R

class CustomSnackBar(
    parent: ViewGroup,
    val content: CustomSnackBarView
) : BaseTransientBottomBar<CustomSnackBar>(parent, content, content) {

    init {
        // Clears the padding that the bar's own container view applies, so the custom content
        // controls its own spacing.
        getView().setPadding(0, 0, 0, 0)
    }

    companion object {
        fun make(view: View): CustomSnackBar {
            // If findSuitableParent returns null, make throws IllegalArgumentException instead of
            // building a bar.
            val parent = view.findSuitableParent() ?: throw IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view."
            )

            val customView = LayoutInflater.from(view.context).inflate(
                R.layout.layout_snackbar,
                parent,
                false
            ) as CustomSnackBarView

            return CustomSnackBar(parent, customView)
        }
    }
}

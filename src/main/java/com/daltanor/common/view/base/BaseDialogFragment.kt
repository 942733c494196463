package com.daltanor.common.view.base

import androidx.fragment.app.DialogFragment

/**
 * Common base of the app's dialog fragments.
 */
abstract class BaseDialogFragment : DialogFragment()

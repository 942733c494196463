/*
 * Declares callbacks, beyond the base fragment listener's, for launcher pause and resume events
 * and for adjusting scrolling, expansion by scroll offset, status bar darkness and background
 * visibility.
 */
package com.daltanor.controller.presentation.view.launcher

import com.daltanor.controller.presentation.view.common.BaseFragment

interface LauncherFragmentListener : BaseFragment.BaseFragmentListener {

    fun onLauncherFragmentPause()

    fun onLauncherFragmentResume()

    fun setScrollingBehaviorLauncher(isScrolling: Boolean)

    fun setExpand(scrollY: Int)
    fun setStatusBarDark(isDark: Boolean)
    fun setLauncherBackground(show: Boolean)
    fun setBackgroundVisibility(visibility: Int)
}

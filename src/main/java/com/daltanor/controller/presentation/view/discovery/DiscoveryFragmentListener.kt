/*
 * Extends the base fragment listener with calls that ask the host to set status bar darkness, the
 * background image and its visibility, expansion from a scroll offset, and scrolling behaviour.
 */
package com.daltanor.controller.presentation.view.discovery

import com.daltanor.controller.presentation.view.common.BaseFragment

interface DiscoveryFragmentListener : BaseFragment.BaseFragmentListener {
    fun setStatusBarDark(isDark: Boolean)
    fun setBackgroundVisibility(visibility: Int)
    fun setBackground(url: String)
    fun setExpand(scrollY: Int)
    fun setScrollingBehaviorDiscovery(isScrolling: Boolean)
}

package com.daltanor.controller.presentation.view.custom

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/**
 * Links a TabLayout to a ViewPager2: one tab per page, kept in step both ways. The work is handed
 * to Material's TabLayoutMediator; config sets up each tab for its page position.
 */
class TabLayoutMediator(
    tabLayout: TabLayout,
    viewPager: ViewPager2,
    autoRefresh: Boolean,
    config: (tab: TabLayout.Tab, position: Int) -> Unit
) {
    private val mediator = com.google.android.material.tabs.TabLayoutMediator(
        tabLayout, viewPager, autoRefresh
    ) { tab, position -> config(tab, position) }

    fun attach() = mediator.attach()

    fun detach() = mediator.detach()
}

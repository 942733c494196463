/*
 * A fragment pager adapter that resumes only the current page and records each fragment that is
 * currently built, by position, in registeredFragments. Entries are added when a page is built and
 * removed when it is destroyed.
 */
package com.daltanor.controller.presentation.view.custom

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

abstract class SmartFragmentStatePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    val registeredFragments = SparseArray<Fragment>()

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        // super may return a fragment restored from saved state rather than the one getItem made,
        // so the returned one is recorded.
        val fragment = super.instantiateItem(container, position) as Fragment
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removing the entry first keeps the map limited to pages that still exist.
        registeredFragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

}

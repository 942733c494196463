/*
 * Serves a fixed set of pages that callers register in advance, each with a fragment and a title.
 * Fragments are kept by position, and titles are kept in the order they were added. Titles line up
 * with positions only if addFragment is called for positions 0, 1, 2 in order.
 */
package com.daltanor.controller.presentation.view.custom

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.ArrayList

class HomePagerAdapter(fragmentManager: FragmentManager) :
    SmartFragmentStatePagerAdapter(fragmentManager) {

    private val mFragmentList = SparseArray<Fragment>()
    private val mFragmentTitleList = ArrayList<String>()

    fun addFragment(position: Int, fragment: Fragment, title: String) {
        // Registering here as well lets registeredFragments lookups succeed before the pager has
        // built the page.
        registeredFragments.put(position, fragment)
        mFragmentList.put(position, fragment)
        // A repeated position replaces the fragment but still appends another title.
        mFragmentTitleList.add(title)
    }

    override fun getItem(position: Int): Fragment {
        // The pages come from this adapter's own list: registeredFragments loses the pages the
        // pager destroys.
        return mFragmentList[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }

    override fun getCount(): Int {
        // This counts distinct positions; gaps in the positions are not counted.
        return mFragmentList.size()
    }
}

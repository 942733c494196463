/*
 * Holds the settings pages for a ViewPager2 as two parallel lists, one of fragment instances and
 * one of titles, kept index-aligned by every add, insert and remove. Callers add pages up front,
 * then may insert or remove pages later. Each change is reported through the adapter notify calls.
 * Page ids come from fragment hash codes rather than positions, so a page keeps its id when others
 * shift around it.
 */
package com.daltanor.controller.presentation.view.ch.settings

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment

class SettingsAdapter(fm: FragmentActivity) :
    FragmentStateAdapter(fm) {
    /**
     * Index i here always matches index i in fragmentTitleList.
     */
    private val fragmentList: MutableList<Fragment> = ArrayList()
    private val fragmentTitleList: MutableList<String> = ArrayList()

    fun addFragment(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        fragmentTitleList.add(title)
    }

    fun getPageTitle(position: Int): CharSequence {
        return fragmentTitleList[position]
    }

    fun getFragmentByPosition(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Finds the index of the last FirmwareFragment in the list, then removes the given fragment
     * and the title at that index. Nothing happens when no FirmwareFragment is present.
     */
    fun removeFirmwareFragment(fragment: FirmwareFragment) {
        var firmwarePosition: Int? = null
        fragmentList.forEachIndexed { index, fr ->
            if (fr is FirmwareFragment) {
                firmwarePosition = index
            }
        }
        if (firmwarePosition != null) {
            fragmentList.remove(fragment)
            fragmentTitleList.removeAt(firmwarePosition!!)
            notifyItemRemoved(firmwarePosition!!)
            notifyDataSetChanged()
        }
    }

    fun insertFragmentAt(position: Int, fragment: Fragment, title: String) {
        // Titles act as the duplicate key: inserting "Firmware" at 2 twice adds one page, and the
        // second call changes nothing.
        if (!fragmentTitleList.contains(title)) {
            fragmentList.add(position, fragment)
            fragmentTitleList.add(position, title)
            notifyItemInserted(position)
        }
    }

    /**
     * Rebuilt on each read, so it always reflects the current list.
     */
    private val pageIds: List<Long>
        private get() {
            val pageIds: MutableList<Long> = ArrayList(fragmentList.size)
            for (fragment in fragmentList) {
                pageIds.add(fragment.hashCode().toLong())
            }
            return pageIds
        }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Returns the held instance rather than building a new fragment.
        return fragmentList[position]
    }

    /**
     * containsItem must agree with these ids, so that after an insert or removal the pager can
     * tell which existing fragments are still in the list.
     */
    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return pageIds.contains(itemId)
    }
}

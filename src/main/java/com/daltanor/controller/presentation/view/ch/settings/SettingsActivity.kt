/*
 * Runs the settings screen as a tab bar over a ViewPager2. The tabs start as Feedback, FAQ and
 * About, and a Firmware tab is inserted at the front by onDeviceConnected and removed by
 * onDeviceDisconnected. The injected presenter is attached with the activity's lifecycle before
 * its onCreate, and then the toolbar and tabs are built. TabLayoutMediator keeps the tab titles in
 * step with the adapter. A page-change callback shows the right-hand toolbar area only while the
 * Feedback page is selected.
 */
package com.daltanor.controller.presentation.view.ch.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.daltanor.common.util.PixelUtil
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.ch.settings.feedback.FeedbackFragment
import com.daltanor.controller.presentation.view.ch.settings.firmware.FirmwareFragment
import com.daltanor.controller.presentation.view.common.BaseActivity
import dagger.Lazy
import javax.inject.Inject
import timber.log.Timber

class SettingsActivity : BaseActivity(), SettingsActivityView, FeedbackFragment.FeedbackFragmentListener {

    override val layoutId = R.layout.activity_settings

    /**
     * dagger.Lazy defers creating the presenter until the first get(), and each later get()
     * returns that same instance.
     */
    @Inject
    lateinit var presenter: Lazy<SettingsActivityPresenter>

    private lateinit var settingAdapter: SettingsAdapter
    /**
     * Created once in setupTabs and reused, so each connect inserts the same instance that
     * disconnect removes.
     */
    private lateinit var firmwareFragment: FirmwareFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaching first gives the presenter its view and lifecycle before its onCreate runs.
        presenter.get().attachView(this, lifecycle)

        presenter.get().onCreate()

        setupToolbar()
        // settingAdapter and firmwareFragment are lateinit and first assigned here. The page
        // callback and device callbacks depend on this having run.
        setupTabs()
    }

    private fun setupToolbar() {
        // Shows the left navigation area, whose arrow finishes the activity.
        findViewById<ConstraintLayout>(R.id.layNavLeft).visibility = View.VISIBLE

        findViewById<AppCompatImageView>(R.id.ivNavLeftIcon).setImageResource(R.drawable.ic_arrow_left)
        findViewById<AppCompatImageView>(R.id.ivNavLeftIcon).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.settings)
        findViewById<AppCompatTextView>(R.id.tvTitle)
            .setTextColor(ContextCompat.getColor(this, R.color.colorWhiteSmoke))
    }

    private fun setupTabs() {
        settingAdapter = SettingsAdapter(this)

        val faqUrl = getString(R.string.faq_url)

        // add  Firmware
        firmwareFragment = FirmwareFragment()

        // add Feedback
        settingAdapter.addFragment(
            FeedbackFragment(), getString(R.string.feedback)
        )

        // add FAQ
        settingAdapter.addFragment(
            FAQFragment().apply {
                    // The FAQ address is passed under "url", the key FAQFragment reads.
                    arguments = Bundle().apply {
                        putString("url", faqUrl)
                    }
                }, getString(R.string.faq)
        )

        // add About
        settingAdapter.addFragment(
            AboutFragment(), getString(R.string.about)
        )

        // set up the ViewPager with the section adapter.
        findViewById<ViewPager2>(R.id.vwPager).apply {
            adapter = settingAdapter
        }

        // Each tab's text comes from the adapter's title at that position, and attach() keeps the
        // tabs synced as pages are inserted or removed.
        TabLayoutMediator(
            findViewById(R.id.tabLayout), findViewById(R.id.vwPager)
        ) { tab, position ->
            tab.text = settingAdapter.getPageTitle(position)
        }.attach()

        findViewById<ViewPager2>(R.id.vwPager).registerOnPageChangeCallback(settingsPageChangeCallback)

        setMarginTabLayout()
    }

    override fun onDestroy() {
        // Removes the callback registered in setupTabs before the activity is torn down.
        findViewById<ViewPager2>(R.id.vwPager).unregisterOnPageChangeCallback(settingsPageChangeCallback)
        super.onDestroy()
    }

    private fun setMarginTabLayout() {
        // The TabLayout's first child is the strip holding one view per tab. Each tab gets a 2dp
        // right margin, converted to pixels. This runs again after a tab is inserted or removed so
        // that the tab views get the margin too.
        for (i in 0 until findViewById<TabLayout>(R.id.tabLayout).tabCount) {
            val tabStrip: ViewGroup =
                (findViewById<TabLayout>(R.id.tabLayout)).getChildAt(0) as ViewGroup
            val tabView: View = tabStrip.getChildAt(i)
            val mlp = tabView.layoutParams as ViewGroup.MarginLayoutParams
            mlp.setMargins(0, 0, PixelUtil.dpToPx(this, 2).toInt(), 0)
            tabView.requestLayout()
        }
    }

    private val settingsPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The check goes through the adapter rather than a fixed index because Firmware shifts
            // pages. For example, with Firmware present, Feedback sits at 1 instead of 0.
            val isFeedbackVisible = settingAdapter.getFragmentByPosition(position) is FeedbackFragment
            Timber.i("[settingsPageChangeCallback] $isFeedbackVisible")

            // INVISIBLE keeps the area's space, so the toolbar layout does not shift between
            // pages.
            findViewById<ConstraintLayout>(R.id.layNavRight).visibility = if (isFeedbackVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onDeviceConnected() {
        // Inserting at 0 moves every existing page one position right.
        settingAdapter.insertFragmentAt(0, firmwareFragment, getString(R.string.firmware))
        // Posting defers the selection until the pager has handled the insert. It then
        // smooth-scrolls to Firmware and focuses the first tab view.
        findViewById<ViewPager2>(R.id.vwPager).post(object : Runnable {
            override fun run() {
                findViewById<ViewPager2>(R.id.vwPager).setCurrentItem(0, true)
                ((findViewById<TabLayout>(R.id.tabLayout)).getChildAt(0) as ViewGroup).getChildAt(0).requestFocus()
            }
        })
        setMarginTabLayout()
        // The header logo stops taking focus while a device is connected. On disconnect it becomes
        // focusable again and takes focus.
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).isFocusable = false
    }

    override fun onDeviceDisconnected() {
        settingAdapter.removeFirmwareFragment(firmwareFragment)
        setMarginTabLayout()
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).isFocusable = true
        findViewById<AppCompatImageView>(R.id.ivHeaderLogo).requestFocus()
    }

}

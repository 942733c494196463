/*
 * Runs a two-page home screen, with a launcher page at index 0 and a discovery page at index 1, in
 * a ViewPager under a collapsing app bar and a tab strip. The app bar's collapse fraction fades
 * the background image and overlay, switches the status bar icon style, and is passed to whichever
 * page fragment is showing. Most view callbacks from the presenter or fragments act only when the
 * pager's current item is their page, so calls for the other page are dropped. Gamepad shoulder
 * buttons switch tabs, and the D-pad expands or collapses the app bar using the scroll position
 * reported through setExpand. The presenter is attached in onCreate before any view setup and then
 * follows each lifecycle callback, and the collapse fraction is saved and restored across
 * recreation.
 */
package com.daltanor.controller.presentation.view

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.RoundingParams
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity
import com.daltanor.controller.presentation.view.common.AlertDialogListener
import com.daltanor.controller.presentation.view.common.BaseActivity
import com.daltanor.controller.presentation.view.custom.HomePagerAdapter
import com.daltanor.controller.presentation.view.custom.setSingleOnClickListener
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragment
import com.daltanor.controller.presentation.view.discovery.DiscoveryFragmentListener
import com.daltanor.controller.presentation.view.launcher.LauncherFragment
import com.daltanor.controller.presentation.view.launcher.LauncherFragmentListener
import com.razerzone.android.auth.certificate.CertAuthenticationModel
import com.razerzone.android.ui.base.IntentFactory

import dagger.Lazy

import javax.inject.Inject

import jp.wasabeef.fresco.processors.BlurPostprocessor

import kotlinx.android.synthetic.main.activity_home.*

import kotlin.math.abs

import timber.log.Timber

class HomeActivity : BaseActivity(), HomeActivityView, AlertDialogListener,
    DiscoveryFragmentListener,
    LauncherFragmentListener {

    /**
     * Bundle key under which onSaveInstanceState stores scrollOffset and onRestoreInstanceState
     * reads it back.
     */
    companion object {
        const val SCROLL_OFFSET = "scrollOffset"
    }

    /**
     * Wrapped in dagger Lazy, so the presenter is created on the first get() and every later get()
     * returns that same instance.
     */
    @Inject
    lateinit var presenter: Lazy<HomeActivityPresenter>
    private lateinit var homePagerAdapter: HomePagerAdapter
    /**
     * Last collapse fraction passed to setScrollOffset, from 0 when expanded to 1 when fully
     * collapsed.
     */
    private var scrollOffset = 0f
    private var offsetAlpha = 0f
    /**
     * True only while the app bar is fully collapsed, and setStatusBarDark ignores every call
     * while it is set.
     */
    private var isDarkBackground = false
    /**
     * Last scroll position from setExpand, compared against the thresholds 5 and 150 in
     * dispatchKeyEvent.
     */
    private var scrollY: Int = 0
    /**
     * Read once in onCreate. It picks the launcher background image and decides whether the
     * launcher fragment receives offset changes.
     */
    private var orientation: Int = Configuration.ORIENTATION_PORTRAIT
    override val layoutId: Int = R.layout.activity_home

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the setup calls, because setScrollOffset and setLauncherBackground depend on
        // it.
        orientation = this.resources.configuration.orientation
        // The view must be attached before the presenter's onCreate runs, so the presenter can
        // call back into this activity.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()
        setUpToolBar()
        setUpViewPager()
        setUpTabIcons()
        setOffsetChangeListener()
    }

    /**
     * Logs and reacts to each key event, then always passes it on to super, so no key is consumed.
     * The action is not checked, so both the down and the up event of one press reach this switch.
     */
    override fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        Timber.i("[onKeyDown}  event ${keyEvent?.keyCode}")

        when (keyEvent?.keyCode) {
            // Selects a tab and moves focus to its custom view, so D-pad focus continues from that
            // tab.
            KeyEvent.KEYCODE_BUTTON_L1 -> {
                tabLayout.getTabAt(0)?.select()
                tabLayout.getTabAt(0)?.customView?.requestFocus()

            }
            KeyEvent.KEYCODE_BUTTON_R1 -> {
                tabLayout.getTabAt(1)?.select()
                tabLayout.getTabAt(1)?.customView?.requestFocus()
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Expands only near the top and only if the bar is marked collapsed. For example,
                // scrollY 3 with appBarState false expands once, and the second event of the same
                // press finds appBarState true and does nothing.
                if (scrollY < 5 && !appBarState) {
                    appbarLayout.setExpanded(true)
                    appBarState = true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // For example, scrollY 200 with the bar marked expanded collapses it and clears
                // appBarState.
                if (scrollY > 150 && appBarState) {
                    appbarLayout.setExpanded(false)
                    appBarState = false

                }
            }
        }



        return super.dispatchKeyEvent(keyEvent)
    }

    /**
     * The presenter is notified before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter.get().onDestroy()
        super.onDestroy()

    }

    /**
     * Assumed expanded at start. It changes only in dispatchKeyEvent, so touch-driven collapsing
     * does not update it.
     */
    private var appBarState: Boolean = true
    private fun setOffsetChangeListener() {
        // verticalOffset is 0 when expanded and -totalScrollRange when fully collapsed, so the
        // fraction runs from 0 to 1. For example, an offset of -150 on a range of 300 gives 0.5.
        // If the range is 0 and the offset is 0, the float division gives NaN, and that value is
        // skipped.
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            offsetAlpha = abs(verticalOffset.toFloat() / appbarLayout.totalScrollRange)
            if (!offsetAlpha.isNaN()) {
                setScrollOffset(offsetAlpha)
            }


        })
    }

    /**
     * Status bar and tab changes happen only at the exact endpoints 1 and 0; values in between
     * only fade the background and reach the fragments.
     */
    private fun setScrollOffset(offsetAlpha: Float) {
        // The light status bar flag is applied before isDarkBackground is set, since
        // setStatusBarDark would ignore the call afterwards.
        if (abs(offsetAlpha) == 1f) {
            setStatusBarDark(true)
            isDarkBackground = true
        } else if (abs(offsetAlpha) == 0f) {
            // Clearing the flag first lets setStatusBarDark act again. The tab strip is slid back
            // up through its layout behavior, and the cast requires that behavior to be a
            // HideBottomViewOnScrollBehavior.
            isDarkBackground = false
            if (homeViewPager.currentItem == 1)
                setStatusBarDark(false)
            ((tabLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as HideBottomViewOnScrollBehavior<View>).slideUp(
                tabLayout
            )

        }
        Timber.e("[setScrollOffset] offsetAlpha $offsetAlpha")
        scrollOffset = offsetAlpha
        // Background and overlay fade out as the bar collapses. For example, a fraction of 0.25
        // gives an alpha of 0.75.
        ivBackground.alpha = 1f - abs(offsetAlpha)
        bgLayer.alpha = 1f - abs(offsetAlpha)

        // In landscape the launcher fragment receives no offset changes.
        if (homeViewPager.currentItem == 0 && orientation == Configuration.ORIENTATION_PORTRAIT) {
            val launcherFragment = homePagerAdapter.getItem(0) as LauncherFragment
            launcherFragment.onOffsetChange(offsetAlpha)
        } else if (homeViewPager.currentItem == 1) {
            val discoveryFragment = homePagerAdapter.getItem(1) as DiscoveryFragment
            discoveryFragment.onOffsetChange(offsetAlpha)

        }
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
        // Shows the cached avatar URL when a user is logged in, and otherwise shows the bundled
        // profile picture.
        if (CertAuthenticationModel.getInstance().isLoggedIn)
            imgProfile.setImageURI(CertAuthenticationModel.getInstance().cachedLoggedInUserData.GetAvatarUrl())
        else
            imgProfile.setActualImageResource(R.drawable.profile_pic)
    }

    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
    }

    private fun setUpToolBar() {
        // Applies the same title, colors and app bar background that onPageSelected applies for
        // position 0.
        setSupportActionBar(toolbar)
        tvTitle.setText(getString(R.string.launcher))
        tvTitle.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorDarkJungleGreen
            )
        )
        imgProfile.setSingleOnClickListener {
            launchAccount()
        }
        appbarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLimeGreen))
        // These flags let the layout extend behind the status bar.
        this.window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    }

    private fun launchAccount(){
        launchAccountProfileActivity()
    }

    private fun launchAccountProfileActivity() {
        val intent = Intent(this, UserProfileActivity::class.java)
        startActivity(intent)
    }

    private fun launchAccountLoginActivity() {
        val intent = IntentFactory.createAuth(this)
        startActivity(intent)
    }

    /**
     * Applies only while the discovery page is showing. The image is blurred with radius 50 by a
     * Fresco postprocessor, and the old controller is handed over so the view can reuse it.
     */
    override fun setBackground(url: String) {

        if (homeViewPager.currentItem == 1) {

            val blurPostprocessor = BlurPostprocessor(
                this, 50
            )

            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setPostprocessor(blurPostprocessor)
                .build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(ivBackground.controller)
                .build() as PipelineDraweeController
            ivBackground.controller = controller
            ivBackground.scaleType = ImageView.ScaleType.FIT_XY
            // An empty url hides both background views. That visibility call carries the same
            // discovery-page check.
            setBackgroundVisibility(if (url.isNotEmpty()) View.VISIBLE else View.GONE)
        }


    }

    /**
     * Replaces the coordinator's whole UI visibility value, not one flag: true sets only the light
     * status bar flag, and false clears everything.
     */
    override fun setStatusBarDark(isDark: Boolean) {
        if (isDarkBackground.not()) {
            this.coordinator.systemUiVisibility = if (isDark) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
        }
    }

    /**
     * Acts only on the launcher page and always hides the overlay layer. When show is false it
     * also hides the image; otherwise it loads the image for the current orientation with a 100 ms
     * cross-fade.
     */
    override fun setLauncherBackground(show: Boolean) {
        Timber.d("[setLauncherBackground] isShow ${show}")
        if (homeViewPager.currentItem == 0) {
            bgLayer.visibility = View.GONE
            if (show.not()) {
                ivBackground.visibility = View.GONE
                return
            }
            Glide.with(this)
                .load(if (orientation == Configuration.ORIENTATION_PORTRAIT) R.drawable.ic_launcher_portrait_bg else R.drawable.ic_launcher_land_bg)
                .transition(DrawableTransitionOptions.withCrossFade().crossFade(100))
                .into(ivBackground)
            ivBackground.scaleType =
                if (orientation == Configuration.ORIENTATION_PORTRAIT) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.FIT_START
            ivBackground.visibility = View.VISIBLE
        }
    }

    /**
     * Ignored unless the discovery page is current, so it never touches the launcher's background.
     */
    override fun setBackgroundVisibility(visibility: Int) {
        if (homeViewPager.currentItem == 1) {
            ivBackground.visibility = visibility
            bgLayer.visibility = visibility
        }
    }

    /**
     * Alert dialog callbacks are accepted but do nothing here.
     */
    override fun onAlertDialogDismiss(type: String) {

    }

    override fun onAlertDialogPositiveClick(type: String) {
    }

    override fun onAlertDialogCancel(type: String) {
    }

    /**
     * Fragment positions 0 and 1 are fixed, and the rest of this class reads the current item by
     * those indices.
     */
    private fun setUpViewPager() {

        homePagerAdapter = HomePagerAdapter(supportFragmentManager)
        homePagerAdapter.addFragment(0, LauncherFragment.newInstance(), getString(R.string.launcher))
        homePagerAdapter.addFragment(1, DiscoveryFragment.newInstance(), getString(R.string.discovery))
        homeViewPager.adapter = homePagerAdapter
        // Creates the tabs from the pager. setUpTabIcons must run after this so that getTabAt
        // finds them.
        tabLayout.setupWithViewPager(homeViewPager)
        tabLayout.visibility = View.VISIBLE
        homeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Rebuilds the profile image's rounding on every page change: a circle with a 2sdp
            // border whose color matches the title color of the selected page.
            override fun onPageSelected(position: Int) {
                val roundingParams = RoundingParams
                    .fromCornersRadius(
                        resources.getDimensionPixelOffset(R.dimen._2sdp).toFloat()
                    )
                roundingParams.setRoundAsCircle(true)
                roundingParams.borderWidth =
                    resources.getDimensionPixelOffset(R.dimen._2sdp).toFloat()
                if (position == 0) {
                    tvTitle.setText(getString(R.string.launcher))
                    tvTitle.setTextColor(
                        ContextCompat.getColor(
                            this@HomeActivity,
                            R.color.colorDarkJungleGreen
                        )
                    )
                    roundingParams.borderColor = ContextCompat.getColor(
                        this@HomeActivity,
                        R.color.colorDarkJungleGreen
                    )
                    appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            this@HomeActivity,
                            R.color.colorLimeGreen
                        )
                    )
                } else {
                    tvTitle.setText(getString(R.string.discovery))
                    tvTitle.setTextColor(
                        ContextCompat.getColor(
                            this@HomeActivity,
                            R.color.colorWhite
                        )
                    )
                    roundingParams.borderColor = ContextCompat.getColor(
                        this@HomeActivity,
                        R.color.colorWhite
                    )
                    appbarLayout.setBackgroundColor(
                        ContextCompat.getColor(
                            this@HomeActivity,
                            R.color.colorTransparent
                        )
                    )


                }
                // Safe calls, so a missing view or hierarchy skips the rounding update.
                imgProfile?.hierarchy?.setRoundingParams(roundingParams)
            }

        })
    }

    private fun setUpTabIcons() {

        // The coordinator is passed only for layout parameters. With attach false, the inflated
        // tab view is not added to it.
        val customView1 =
            layoutInflater.inflate(R.layout.custom_tab, coordinator, false)
        val tvTabText1 = customView1.findViewById<AppCompatTextView>(R.id.tvTabText)
        tvTabText1.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, R.drawable.ic_launcher),
            null,
            null
        )
        tvTabText1.setText(getString(R.string.launcher))
        tabLayout.getTabAt(0)?.customView = customView1

        val customView2 =
            layoutInflater.inflate(R.layout.custom_tab, coordinator, false)
        val tvTabText2 = customView2.findViewById<AppCompatTextView>(R.id.tvTabText)
        tvTabText2.setText(getString(R.string.discovery))
        tvTabText2.setCompoundDrawablesWithIntrinsicBounds(
            null,
            ContextCompat.getDrawable(this, R.drawable.ic_discover),
            null,
            null
        )
        tabLayout.getTabAt(1)?.customView = customView2

    }

    /**
     * Each page's scrolling request applies only while that page is showing.
     */
    override fun setScrollingBehaviorDiscovery(isScrolling: Boolean) {
        if (homeViewPager.currentItem == 1)
            setScroll(isScrolling)

    }

    override fun setScrollingBehaviorLauncher(isScrolling: Boolean) {
        if (homeViewPager.currentItem == 0)
            setScroll(isScrolling)
    }

    /**
     * With true, the toolbar scrolls away with the content. With false, only ENTER_ALWAYS is set,
     * and without the scroll flag AppBarLayout ignores the other flags, so the toolbar stays in
     * place.
     */
    private fun setScroll(isScrolling: Boolean) {
        var params =
            collapsingToolbar.getLayoutParams() as AppBarLayout.LayoutParams
        params.scrollFlags =
            if (isScrolling) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL else AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        // Setting the params again makes the new flags take effect.
        collapsingToolbar.layoutParams = params;
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.e("onSaveInstanceState $scrollOffset")
        // Saves the current collapse fraction so onRestoreInstanceState can restore the app bar
        // state.
        outState.putFloat(SCROLL_OFFSET, scrollOffset)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // Posted with a 10 ms delay rather than applied at once. A saved fraction of exactly 0
            // expands the bar without animation, and any other value, such as 0.4, collapses it.
            appbarLayout.postDelayed({
                appbarLayout.setExpanded(
                    it.getFloat(SCROLL_OFFSET, 0f) == 0f,
                    false
                )
            }, 10)

        }
    }

    /**
     * Only stores the position; dispatchKeyEvent uses it on the next D-pad press.
     */
    override fun setExpand(scrollY: Int) {
        this.scrollY = scrollY
    }

    override fun onLauncherFragmentPause() {
    }

    /**
     * Hides both background views whenever the launcher fragment resumes, whatever page is
     * current.
     */
    override fun onLauncherFragmentResume() {
        ivBackground.visibility = View.GONE
        bgLayer.visibility = View.GONE
    }

    override fun onDeviceConnected() {

    }

    override fun onDeviceDisconnected() {

    }


}

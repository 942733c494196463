/*
 * Shows the account screen: a scrolling navigation list of headers, entries, spacers and a
 * sign-out row, plus a firmware panel for a paired controller. An injected presenter drives the
 * screen. onCreate injects dependencies, attaches this view with the lifecycle and forwards
 * onCreate. The presenter then calls back through the view methods here with user data, firmware
 * version, update state and device connection changes. Lifecycle events are forwarded to the
 * presenter. Clicks either start screens directly or go through the presenter, which answers with
 * callbacks such as onShowAboutUI.
 */
package com.daltanor.controller.presentation.view.account.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.common.Navigator
import com.razerzone.android.auth.certificate.CertAuthenticationModel
import com.razerzone.android.core.UserDataV7
import com.razerzone.android.ui.activity.WebViewActivity
import com.razerzone.android.ui.activity.profilenav.ProfileNavActivity
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItem
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItemHeader
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItemSignout
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItemSpacer
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItemSubtitle
import com.razerzone.android.ui.base.IntentFactory

import dagger.Lazy
import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class UserProfileActivity : ProfileNavActivity(), UserProfileActivityView {

    companion object {
        /**
         * Item ids let a row be found again after it is added: ID_ACCOUNT is how
         * updateFromUserData reaches the account row through getViewHolderByItemId, and the two
         * spacer ids keep the spacers distinct.
         */
        private const val ID_ACCOUNT = 0
        private const val ID_SPACER1 = 1
        private const val ID_SPACER2 = 2
    }

    /**
     * Both dependencies are wrapped in Lazy, so nothing is built until the first get(). That first
     * get() must come after AndroidInjection.inject, or the lateinit access throws.
     */
    @Inject
    lateinit var navigator: dagger.Lazy<Navigator>

    @Inject
    lateinit var presenter: dagger.Lazy<UserProfileActivityPresenter>

    /**
     * The feedback intent is given the landing-page intent as its second argument.
     */
    private var feedbackClick = View.OnClickListener {
        startActivity(IntentFactory.CreateFeedbackIntent(this, IntentFactory.getLandingPageIntent(this)))
    }

    private var faqClick = View.OnClickListener {
        WebViewActivity.startActivity(this, getString(R.string.faq), getString(R.string.faq_url), true)
    }

    private var aboutClick = View.OnClickListener {
        presenter.get().launchAbout()
    }

    /**
     * Asks for confirmation before signing out. Cancel only dismisses the dialog. Confirm runs
     * logout on the Default dispatcher, then returns to Main to set RESULT_OK and finish, so the
     * caller gets the result only after logout has returned.
     */
    private var signOutClick = View.OnClickListener {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.profile_sign_out)
        builder.setMessage(R.string.cux_dialog_logout_message)
        builder.setNegativeButton(
            R.string.account_dialog_cancel
        ) { di, _ -> di.dismiss() }
        builder.setPositiveButton(
            R.string.cux_dialog_logout_label_logout
        ) { _, _ ->
            GlobalScope.launch(Dispatchers.Main) {
                // log out off the main thread, then close with RESULT_OK
                withContext(Dispatchers.Default) {
                    CertAuthenticationModel.getInstance().logout()
                }

                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
        builder.show()
    }

    /**
     * Opens whatever activity class is held in mAccountClass.
     */
    private var accountClick = View.OnClickListener {
        startActivity(Intent(this@UserProfileActivity, mAccountClass))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before any presenter.get() or navigator.get() below.
        AndroidInjection.inject(this)

        // The view and lifecycle are handed to the presenter before its onCreate is forwarded.
        presenter.get().attachView(this, lifecycle)
        presenter.get().onCreate()

        // Puts the firmware panel into its default state and wires its listeners before any
        // presenter callback changes it.
        setUpUi()
        hideBanner(false)
    }

    override fun onResume() {
        super.onResume()
        presenter.get().onResume()
    }

    /**
     * Teardown is forwarded to the presenter before super, the reverse of onCreate and onResume,
     * which forward after super.
     */
    override fun onPause() {
        presenter.get().onPause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.get().onDestroy()
        super.onDestroy()
    }

    /**
     * ActivityCompat lets an exit transition play where the platform supports one, and otherwise
     * just finishes.
     */
    override fun finishActivity() {
        ActivityCompat.finishAfterTransition(this)
    }

    override fun onUserDataLoaded(userData: UserDataV7?) {
        updateFromUserData(userData)
    }

    /**
     * Fills the account row. It does nothing if that row has no view holder at the moment. With
     * null userData the avatar URI and title become null. The subtitle keeps its previous text
     * whenever there is no primary email or its Login is null, although both text views are still
     * made visible.
     */
    private fun updateFromUserData(userData: UserDataV7?) {
        val vh = getViewHolderByItemId(ID_ACCOUNT)
        if (vh != null) {
            val icon = vh.itemView.findViewById<SimpleDraweeView>(R.id.profile_nav_item_icon)
            icon?.setImageURI(userData?.GetAvatarUrl())

            val title = vh.itemView.findViewById<TextView>(R.id.profile_nav_item_title)
            val subtitle = vh.itemView.findViewById<TextView>(R.id.profile_nav_item_subtitle)
            subtitle.visibility = View.VISIBLE
            title.visibility = View.VISIBLE
            title.text = userData?.GetRazerId()

            val email = userData?.GetPrimaryEmail()
            if (email != null) {
                email.Login?.let {
                    subtitle.text = it
                }
            }
        }
    }

    /**
     * The order of addItem calls sets the list order: account header, account row, "more" header,
     * feedback, FAQ, about, then sign-out between two spacers. The account row starts with the
     * profile_pic drawable and zero text resources; its text and avatar come later from
     * updateFromUserData.
     */
    override fun createNavItems() {
        addItem(ProfileNavItemHeader(this, R.string.profile_nav_header_account, null))
        addItem(ProfileNavItemSubtitle(this, 0, R.drawable.profile_pic, 0, accountClick, ID_ACCOUNT))

        addItem(ProfileNavItemHeader(this, R.string.profile_nav_header_more, null))

        addItem(ProfileNavItem(this, R.string.profile_nav_feedback, 0, feedbackClick))
        addItem(ProfileNavItem(this, R.string.profile_nav_faq, 0, faqClick))
        addItem(ProfileNavItem(this, R.string.profile_nav_about, 0, aboutClick))

        addItem(ProfileNavItemSpacer(this, R.dimen.profile_nav_item_spacer_signout_height, ID_SPACER1))
        addItem(ProfileNavItemSignout(signOutClick))
        addItem(ProfileNavItemSpacer(this, R.dimen.profile_nav_item_spacer_signout_height, ID_SPACER2))
    }

    /**
     * Makes the version field visible and formats the received version into the firmware_no
     * string.
     */
    override fun onGetFwVersion(version: String) {
        with(findViewById<View>(R.id.llFirmware).findViewById(R.id.tvVersion) as AppCompatTextView) {
            visibility = View.VISIBLE
        }
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.tvVersion) as AppCompatTextView).text = getString(R.string.firmware_no, version)
    }

    /**
     * onHasFwUpdate and onNoFwUpdate differ only in the button label, "update" versus "check". The
     * button's click goes to checkOrUpdateFwVersion either way.
     */
    override fun onHasFwUpdate() {
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvBtn) as CardView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvText) as AppCompatTextView).text = getString(R.string.update)
    }

    override fun onNoFwUpdate() {
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvBtn) as CardView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvText) as AppCompatTextView).text = getString(R.string.check)
    }

    /**
     * Hands off to the navigator's DFU screen.
     */
    override fun onFwUpdate() {
        navigator.get()?.showDfu(this)
    }

    /**
     * Sets the panel to the same state onNoFwUpdate leaves it in: version shown, and the button
     * shown with the "check" label.
     */
    private fun setUpUi() {
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.tvTitle) as AppCompatTextView).text = "Razer Kishi"
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.tvVersion) as AppCompatTextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvBtn) as CardView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvText) as AppCompatTextView).text = getString(R.string.check)
        findViewById<View>(R.id.llFirmware).findViewById<CardView>(R.id.cvBtn).setOnClickListener {
            presenter.get().checkOrUpdateFwVersion()
        }

        // The feedback view is looked up with a null check. When it gains focus, the app bar
        // collapses.
        if (findViewById<AppCompatTextView>(R.id.feedback) != null) {
            findViewById<AppCompatTextView>(R.id.feedback)?.onFocusChangeListener =
                    View.OnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            findViewById<AppBarLayout>(R.id.profile_nav_appbar).setExpanded(false)
                        }
                    }
        }

        // collapse the app bar once the banner is scrolled, expand it again at the top
        findViewById<NestedScrollView>(R.id.nestedBanner).setOnScrollChangeListener { _, _, scrollY, _, _ ->
            Timber.e("scroll $scrollY")
            // Expands only at exactly 0 and collapses only above 50, so scrolls from 1 to 50 leave
            // the bar as it is. For example, scrollY 30 changes nothing, while 51 collapses it.
            if (scrollY == 0) {
                findViewById<AppBarLayout>(R.id.profile_nav_appbar).setExpanded(true)
            } else if (scrollY > 50) {
                findViewById<AppBarLayout>(R.id.profile_nav_appbar).setExpanded(false)
            }
        }
    }

    /**
     * Presenter callback that follows launchAbout.
     */
    override fun onShowAboutUI() {
        navigator.get().showAbout(this)
    }

    /**
     * Guest entry points do the same as aboutClick and faqClick.
     */
    override fun guestAboutClicked() {
        presenter.get().launchAbout()
    }

    override fun guestFaqClicked() {
        WebViewActivity.startActivity(this, getString(R.string.faq), getString(R.string.faq_url), true)
    }

    /**
     * Both return false, opting this screen out of those base-class features.
     */
    override fun requiresProfilePubsub(): Boolean {
        return false
    }

    override fun requiresRazerIdWebCookieInjection(): Boolean {
        return false
    }

    /**
     * On connect, shows only the panel and its heading. The version text stays hidden until
     * onGetFwVersion shows it.
     */
    override fun onDeviceConnected() {
        findViewById<View>(R.id.llFirmware).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.titlePairedController).visibility = View.VISIBLE
    }

    /**
     * On disconnect, hides the panel and heading and resets the inner views to the "check" state
     * with the version hidden, so a later connect starts from a known state.
     */
    override fun onDeviceDisconnected() {
        findViewById<LinearLayout>(R.id.titlePairedController).visibility = View.GONE
        findViewById<View>(R.id.llFirmware).visibility = View.GONE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.tvTitle) as AppCompatTextView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.tvVersion) as AppCompatTextView).visibility = View.GONE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvBtn) as CardView).visibility = View.VISIBLE
        (findViewById<View>(R.id.llFirmware).findViewById(R.id.cvText) as AppCompatTextView).text = getString(R.string.check)
    }

    /**
     * Boot mode needs no UI change here.
     */
    override fun onDeviceBootMode() {}

}

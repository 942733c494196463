/*
 * Walks through the profile flow with Robolectric. A user is put into the session by reflection,
 * the home avatar opens UserProfileActivity, and the profile items open the account screen, a
 * feedback mail, the FAQ web page and the about screen. Sign-out asks for confirmation in a
 * dialog. @After logs out so the singleton's session does not carry over into other tests.
 */
package com.daltanor.controller.presentation.view.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.daltanor.controller.R
import com.daltanor.controller.presentation.view.HomeActivity
import com.daltanor.controller.presentation.view.account.profile.UserProfileActivity
import com.razerzone.android.auth.certificate.CertAuthenticationModel
import com.razerzone.android.core.UserDataV7
import com.razerzone.android.ui.activity.WebViewActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class UserProfileActivityTest {

    @After
    fun signOut() {
        CertAuthenticationModel.getInstance().logout()
    }

    /** The stand-in has no sign-in of its own: the test puts a user in its session. */
    private fun signIn(user: UserDataV7) {
        // Writes the private loggedInUser field of the singleton directly; this throws
        // NoSuchFieldException if the field is absent.
        CertAuthenticationModel::class.java.getDeclaredField("loggedInUser").apply { isAccessible = true }
            .set(CertAuthenticationModel.getInstance(), user)
    }

    /**
     * Finds the first row of profile_nav_list whose title equals the given string. Only children
     * currently in the list are searched, and first throws if no row matches.
     */
    private fun UserProfileActivity.row(title: Int): View =
        findViewById<android.view.ViewGroup>(R.id.profile_nav_list).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.first {
                it.findViewById<TextView>(R.id.profile_nav_item_title)?.text == getString(title)
            }
        }

    /**
     * The looper is drained so that the start posted by the click runs before the started intent
     * is read.
     */
    private fun UserProfileActivity.opens(row: View): Intent {
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun theAvatarOpensTheProfileWhoseItemsOpenTheirScreensAndSignOutSignsOut() {
        signIn(UserDataV7(null, "player-one", UserDataV7.Email("player@mail.test")))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // the avatar takes no click in the first second of the clock (a debounce)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.findViewById<View>(R.id.imgProfile).performClick()
        val toProfile = shadowOf(home).nextStartedActivity
        // The Intent from the click is then used to build the profile screen, as the app would
        // start it.
        assertEquals(UserProfileActivity::class.java.name, toProfile.component?.className)

        val profile = Robolectric.buildActivity(UserProfileActivity::class.java, toProfile).setup().get()
        // The account item has item id 0, and its title and subtitle show the signed-in user's id
        // and email.
        val account = profile.getViewHolderByItemId(0)!!.itemView
        assertEquals("player-one", account.findViewById<TextView>(R.id.profile_nav_item_title).text)
        assertEquals("player@mail.test", account.findViewById<TextView>(R.id.profile_nav_item_subtitle).text)

        val toAccount = profile.opens(account)
        assertEquals(UserAccountActivity::class.java.name, toAccount.component?.className)
        val accountScreen = Robolectric.buildActivity(UserAccountActivity::class.java, toAccount).setup().get()
        assertEquals("player-one", accountScreen.findViewById<TextView>(R.id.tvAccountId).text)

        // Feedback sends an ACTION_SENDTO intent rather than opening one of the app's screens.
        assertEquals(Intent.ACTION_SENDTO, profile.opens(profile.row(R.string.profile_nav_feedback)).action)
        val faq = profile.opens(profile.row(R.string.profile_nav_faq))
        assertEquals(WebViewActivity::class.java.name, faq.component?.className)
        assertEquals(profile.getString(R.string.faq_url), faq.getStringExtra(WebViewActivity.EXTRA_URL))
        assertEquals(AboutActivity::class.java.name,
            profile.opens(profile.row(R.string.profile_nav_about)).component?.className)

        // sign-out asks first: cancelling keeps the user signed in
        profile.row(R.string.profile_sign_out).performClick()
        // The negative button cancels, so the session stays and the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(CertAuthenticationModel.getInstance().isLoggedIn)
        assertFalse(profile.isFinishing)

        profile.row(R.string.profile_sign_out).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, sign-out finishes later, so the loop polls for up to 5 s while
        // draining the looper. The screen must then be finishing with RESULT_OK and the session
        // logged out.
        val deadline = System.currentTimeMillis() + 5000
        while (!profile.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(profile.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
        assertFalse(CertAuthenticationModel.getInstance().isLoggedIn)
    }
}

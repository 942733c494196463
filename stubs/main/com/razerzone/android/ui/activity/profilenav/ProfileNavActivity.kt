// Stand-in for the sign-in SDK's profile screen (the SDK is not available here): it lists the
// items its subclass adds under the app's banner (layout activity_profile_nav in the app's res)
// and hands the subclass the signed-in user's data on each resume.
package com.razerzone.android.ui.activity.profilenav

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.razerzone.android.auth.certificate.CertAuthenticationModel
import com.razerzone.android.core.UserDataV7
import com.razerzone.android.ui.UiCore
import com.razerzone.android.ui.activity.profilenav.databinding.ProfileNavItemBase
import com.razerzone.android.ui.sdkResource

abstract class ProfileNavActivity : AppCompatActivity() {

    /** The account screen the app gave UiCore. */
    protected var mAccountClass: Class<*> = UiCore.accountClass

    private lateinit var list: LinearLayout
    private val holders = ArrayList<Pair<Int, RecyclerView.ViewHolder>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(sdkResource("layout", "activity_profile_nav"))
        list = findViewById(sdkResource("id", "profile_nav_list"))
        createNavItems()
    }

    override fun onResume() {
        super.onResume()
        val auth = CertAuthenticationModel.getInstance()
        if (auth.isLoggedIn) onUserDataLoaded(auth.cachedLoggedInUserData)
    }

    abstract fun createNavItems()

    open fun onUserDataLoaded(userData: UserDataV7?) {}

    fun addItem(item: ProfileNavItemBase) {
        val view = item.createView(layoutInflater, list)
        list.addView(view)
        holders.add(item.itemId to object : RecyclerView.ViewHolder(view) {})
    }

    fun getViewHolderByItemId(id: Int): RecyclerView.ViewHolder? =
        holders.firstOrNull { it.first == id }?.second

    fun hideBanner(hide: Boolean) {
        findViewById<View>(sdkResource("id", "profile_nav_banner")).visibility =
            if (hide) View.GONE else View.VISIBLE
    }

    /** The stand-in has no guest items of its own, so nothing calls these. */
    open fun guestAboutClicked() {}

    open fun guestFaqClicked() {}

    /** The stand-in has neither profile updates nor web cookies, so nothing reads these. */
    open fun requiresProfilePubsub() = false

    open fun requiresRazerIdWebCookieInjection() = false
}

package com.daltanor.controller.presentation.view.account

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.daltanor.controller.R
import com.razerzone.android.auth.certificate.CertAuthenticationModel

/**
 * The account screen that GamepadApplication hands to the sign-in SDK and that the profile's
 * account row opens: the signed-in user's id and e-mail, or that no one is signed in.
 */
class UserAccountActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_account)
        val userData = CertAuthenticationModel.getInstance().cachedLoggedInUserData
        findViewById<TextView>(R.id.tvAccountId).text =
            userData?.GetRazerId() ?: getString(R.string.profile_signed_out)
        findViewById<TextView>(R.id.tvAccountEmail).text = userData?.GetPrimaryEmail()?.Login
    }
}

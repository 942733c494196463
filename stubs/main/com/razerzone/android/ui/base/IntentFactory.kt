// Stand-in for the sign-in SDK's screen intents (the SDK is not available here). It has no sign-in
// or feedback screens of its own: its landing page is the app's profile screen given to UiCore,
// which shows the signed-out state, and feedback goes to the mail composer.
package com.razerzone.android.ui.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.razerzone.android.ui.UiCore

object IntentFactory {

    fun createAuth(context: Context) = Intent(context, UiCore.profileClass)

    fun getLandingPageIntent(context: Context) = createAuth(context)

    /**
     * The mail composer returns to the caller by itself, so the landing page is not used.
     */
    fun CreateFeedbackIntent(context: Context, landingPage: Intent): Intent =
        Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.applicationInfo.loadLabel(context.packageManager))
}

// Stand-in for the sign-in SDK's screen setup (the SDK is not available here): it keeps the app's
// profile and account screens, which the stand-in's profile screen and IntentFactory open.
package com.razerzone.android.ui

import android.content.Context
import com.razerzone.android.ui.base.UiConfig

object UiCore {
    lateinit var profileClass: Class<*>
        private set
    lateinit var accountClass: Class<*>
        private set
    private var config: UiConfig? = null

    fun init(context: Context, profileClass: Class<*>, accountClass: Class<*>, config: UiConfig) {
        this.profileClass = profileClass
        this.accountClass = accountClass
        this.config = config
    }
}

/**
 * The stand-in's resources (layouts, ids, strings) are in the app's res, looked up by name as the
 * app would override a library's resource.
 */
internal fun Context.sdkResource(type: String, name: String) =
    resources.getIdentifier(name, type, packageName)

// Stand-in for the sign-in SDK's entry point (the SDK is not available here): it only keeps the
// configuration it is handed; there is no sign-in server behind it.
package com.razerzone.android.auth

import android.content.Context
import com.razerzone.android.auth.base.BaseAuthConfig

object AuthCore {
    private var config: BaseAuthConfig? = null

    fun init(context: Context, config: BaseAuthConfig) {
        this.config = config
    }
}

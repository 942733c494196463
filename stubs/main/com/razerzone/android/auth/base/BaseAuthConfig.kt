// Stand-in for the sign-in SDK's configuration (the SDK is not available here): it holds the
// values the app sets; the stand-in signs in to no service, so nothing reads them.
package com.razerzone.android.auth.base

class BaseAuthConfig private constructor(
    private val isStaging: Boolean,
    private val googleId: String?,
    private val facebookId: String?,
    private val twitchId: String?
) {
    class Builder {
        private var isStaging = false
        private var googleId: String? = null
        private var facebookId: String? = null
        private var twitchId: String? = null

        fun setIsStaging(isStaging: Boolean) = apply { this.isStaging = isStaging }
        fun setGoogleid(id: String) = apply { googleId = id }
        fun setFacebookid(id: String) = apply { facebookId = id }
        fun setTwitchid(id: String) = apply { twitchId = id }
        fun build() = BaseAuthConfig(isStaging, googleId, facebookId, twitchId)
    }
}

// Stand-in for the sign-in SDK's screen configuration (the SDK is not available here): it holds
// the values the app sets; the stand-in has no sign-in screens that would show them.
package com.razerzone.android.ui.base

import android.content.Context

class UiConfig private constructor(
    private val bgVideo: String?,
    private val darkTheme: Boolean,
    private val multipleAccounts: Boolean,
    private val appName: Int,
    private val appIcon: Int
) {
    class Builder(private val context: Context) {
        private var bgVideo: String? = null
        private var darkTheme = false
        private var multipleAccounts = false
        private var appName = 0
        private var appIcon = 0

        fun setBgVideoRawResource(uri: String, loop: Boolean) = apply { bgVideo = uri }
        fun setDarkTheme(dark: Boolean) = apply { darkTheme = dark }
        fun setEnableMultipleAccount(enable: Boolean) = apply { multipleAccounts = enable }
        fun setAppInfo(name: Int, icon: Int) = apply { appName = name; appIcon = icon }
        fun build() = UiConfig(bgVideo, darkTheme, multipleAccounts, appName, appIcon)
    }
}

/*
 * Plain holder for an installed app's label, package name and icon.
 */
package com.daltanor.controller.data.mobile

import android.graphics.drawable.Drawable

data class AppEntity(
    var name: String = "",
    var packageName: String = "",
    var appIcon: Drawable? = null,
)

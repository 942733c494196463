// Stand-in for the sign-in SDK's user record (the SDK is not available here): the signed-in
// user's avatar, id and primary e-mail, as the app reads them.
package com.razerzone.android.core

class UserDataV7(
    private val avatarUrl: String?,
    private val razerId: String?,
    private val primaryEmail: Email?
) {
    class Email(val Login: String?)

    fun GetAvatarUrl(): String? = avatarUrl

    fun GetRazerId(): String? = razerId

    fun GetPrimaryEmail(): Email? = primaryEmail
}

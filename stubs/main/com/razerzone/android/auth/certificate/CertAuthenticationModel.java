// Stand-in for the sign-in SDK's session (the SDK is not available here): it keeps the signed-in
// user in memory, signed out at first, and opens no network. Nothing in the app signs in; only
// logout() changes the state.
package com.razerzone.android.auth.certificate;

import com.razerzone.android.core.UserDataV7;

public final class CertAuthenticationModel {
    private static final CertAuthenticationModel INSTANCE = new CertAuthenticationModel();

    private volatile UserDataV7 loggedInUser;

    private CertAuthenticationModel() {
    }

    public static CertAuthenticationModel getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return loggedInUser != null;
    }

    /** The signed-in user's data, or null while signed out. */
    public UserDataV7 getCachedLoggedInUserData() {
        return loggedInUser;
    }

    /** Signs out; true when a user was signed in. */
    public boolean logout() {
        boolean wasLoggedIn = loggedInUser != null;
        loggedInUser = null;
        return wasLoggedIn;
    }
}

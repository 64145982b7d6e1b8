/*
 * Only a display name is kept here, unlike the Play services account, which also carries an email
 * and an id.
 */
package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for a signed-in Google account.
 */
public final class GoogleSignInAccount {
    private final String displayName;

    GoogleSignInAccount(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client, with no network: one local player on this device.
 * Silent sign-in succeeds only after an interactive sign-in and until sign-out.
 */
public final class GoogleSignInClient {
    private static final String SIGNED_IN = "signed_in";
    private static final String PLAYER = "Local player";
    private final SharedPreferences preferences;

    public GoogleSignInClient(Context context) {
        preferences = context.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
    }

    public Task<GoogleSignInAccount> signIn() {
        preferences.edit().putBoolean(SIGNED_IN, true).apply();
        return Task.forResult(new GoogleSignInAccount(PLAYER));
    }

    /**
     * Returns an already finished task; Play services may finish it later.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (preferences.getBoolean(SIGNED_IN, false)) {
            return Task.forResult(new GoogleSignInAccount(PLAYER));
        }
        return Task.forException(new IllegalStateException("Sign-in required"));
    }

    public Task<Void> signOut() {
        preferences.edit().remove(SIGNED_IN).apply();
        return Task.forResult(null);
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the mobile ads SDK's initialization; there is nothing to start.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
        // Only logs here; the real call starts the ads SDK.
        Log.d("MobileAds", "initialized " + appId);
    }
}

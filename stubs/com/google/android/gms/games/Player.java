package com.google.android.gms.games;

/**
 * Stand-in for a Play Games player; c() gives the display name.
 */
public final class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String c() {
        return displayName;
    }
}

package com.google.android.gms.games;

/**
 * Stand-in for a Play Games player.
 */
public final class Player {
    private final String displayName;

    Player(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

/*
 * Keeps best scores and saved games in two private preference files on the device, and gives back
 * tasks that are already complete, failed with IllegalStateException whenever no account was
 * given.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Play Games clients of a signed-in account, with no network: the player,
 * leaderboards that keep each best score, and saved games, all kept on this device. Without an
 * account every call fails.
 */
public final class GamesClient {
    private final GoogleSignInAccount account;
    private final SharedPreferences leaderboards;
    private final SharedPreferences savedGames;

    public GamesClient(Context context, GoogleSignInAccount account) {
        this.account = account;
        leaderboards = context.getSharedPreferences("leaderboards", Context.MODE_PRIVATE);
        savedGames = context.getSharedPreferences("saved_games", Context.MODE_PRIVATE);
    }

    private <T> Task<T> done(T result) {
        if (account == null) {
            return Task.forException(new IllegalStateException("Not signed in"));
        }
        return Task.forResult(result);
    }

    public Task<Player> getCurrentPlayer() {
        return done(account == null ? null : new Player(account.getDisplayName()));
    }

    public Task<Void> submitScore(String leaderboardId, long score) {
        if (account != null && score > leaderboards.getLong(leaderboardId, -1)) {
            leaderboards.edit().putLong(leaderboardId, score).apply();
        }
        return done(null);
    }

    /** Shows the leaderboards with their best scores. */
    public Task<Void> showLeaderboards(Activity activity) {
        if (account != null) {
            StringBuilder text = new StringBuilder();
            for (String id : leaderboards.getAll().keySet()) {
                text.append(id).append(": ").append(leaderboards.getLong(id, 0)).append('\n');
            }
            new AlertDialog.Builder(activity).setTitle("Leaderboards").setMessage(text).show();
        }
        return done(null);
    }

    public Task<String> loadSnapshot(String name) {
        return done(savedGames.getString(name, ""));
    }

    public Task<Void> saveSnapshot(String name, String data) {
        if (account != null) {
            savedGames.edit().putString(name, data).apply();
        }
        return done(null);
    }
}

/*
 * Failure callback for a leaderboard task; it passes the exception, labelled for context, to the
 * scores activity's handleException.
 */
package gr.valsalio.games.einsteinsriddle;

import com.google.android.gms.tasks.OnFailureListener;

final class LeaderboardsFailureListener implements OnFailureListener {
    private ScoresActivity activity;
    LeaderboardsFailureListener(ScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        activity.handleException(e, "Leaderboards error");
    }
}

/*
 * Forwards a leaderboard button click from the scores fragment to its host activity, through the
 * fragment's listener field.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class LeaderboardClickListener implements View.OnClickListener {
    private ScoresFragment fragment;
    LeaderboardClickListener(ScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onLeaderboard();
    }
}

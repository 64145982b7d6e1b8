/*
 * Forwards a saved games button click from the scores fragment to its host activity through the
 * fragment's listener.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class SavedGamesClickListener implements View.OnClickListener {
    private ScoresFragment fragment;
    SavedGamesClickListener(ScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onSavedGames();
    }
}

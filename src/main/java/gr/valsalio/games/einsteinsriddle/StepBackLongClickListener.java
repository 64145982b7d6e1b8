/*
 * Long-press counterpart that asks the board layout to fit its first part, re-lays out the board
 * and stores the resulting first extent as rulesHeight.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class StepBackLongClickListener implements View.OnLongClickListener {
    private GameActivity activity;
    StepBackLongClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (activity.solveInProgress) {
            // Returns true even when ignored, so the long press is consumed and no ordinary click
            // follows.
            return true;
        }

        activity.boardLayout.fitFirst();
        activity.layoutBoard();
        activity.rulesHeight = activity.boardLayout.getFirstExtent();
        return true;
    }
}

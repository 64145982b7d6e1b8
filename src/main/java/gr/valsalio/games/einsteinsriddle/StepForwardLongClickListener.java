/*
 * Long-press counterpart that asks the board layout to fit its second part, re-lays out the board
 * and refreshes rulesHeight from the first extent.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class StepForwardLongClickListener implements View.OnLongClickListener {
    private GameActivity activity;
    StepForwardLongClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (activity.solveInProgress) {
            // Returns true even when ignored, so the long press is consumed and no click is
            // delivered.
            return true;
        }

        activity.boardLayout.fitSecond();
        activity.layoutBoard();
        activity.rulesHeight = activity.boardLayout.getFirstExtent();
        return true;
    }
}

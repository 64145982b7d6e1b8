/*
 * Asks the board layout to expand its first part, re-applies the layout and stores the first
 * part's new extent as rulesHeight; ignored while a solve is in progress.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class StepBackClickListener implements View.OnClickListener {
    private GameActivity activity;
    StepBackClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.solveInProgress) {
            return;
        }

        activity.boardLayout.expandFirst();
        activity.layoutBoard();
        activity.rulesHeight = activity.boardLayout.getFirstExtent();
    }
}

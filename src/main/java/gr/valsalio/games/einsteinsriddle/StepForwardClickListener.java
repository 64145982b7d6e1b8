/*
 * Asks the board layout to expand its second part, re-applies the layout and refreshes rulesHeight
 * from the first part's extent; ignored while a solve is in progress.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class StepForwardClickListener implements View.OnClickListener {
    private GameActivity activity;
    StepForwardClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.solveInProgress) {
            return;
        }

        activity.boardLayout.expandSecond();
        activity.layoutBoard();
        activity.rulesHeight = activity.boardLayout.getFirstExtent();
    }
}

/*
 * Shows the game's actions menu anchored to the clicked button; clicks while a solve is in
 * progress are ignored.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class HintClickListener implements View.OnClickListener {
    private GameActivity activity;
    HintClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.solveInProgress) {
            return;
        }
        // The menu is rebuilt only when rulesVisible is set, e.g. after a checkpoint save or
        // delete. The flag is then cleared so later clicks reuse the menu.
        if (activity.rulesVisible) {
            activity.buildActionsMenu();
            activity.rulesVisible = false;
        }
        activity.menu.show(v);
    }
}

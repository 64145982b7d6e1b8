/*
 * Handles choices from the game's actions popup menu, where the position selects the command.
 * Position 0 resets the puzzle and shows the unknown image in every cell, 1 opens settings and 2
 * saves a checkpoint. Higher positions load or delete checkpoints, which are stored per category
 * and game index. After a reset or a load, the game state is pushed to the rules fragment so it
 * matches the board.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.widget.ImageView;

import gr.valsalio.games.einsteinsriddle.ui.RulesFragment;
import popup.action.menu.OnActionItemClickListener;

final class DialogChoiceListener implements OnActionItemClickListener {
    private GameActivity activity;
    DialogChoiceListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int which) {
        if (which == 0) {
            activity.gameStarted = false;
            activity.game.reset();
            for (ImageView cell : activity.cellViews) {
                cell.setImageResource(R.drawable.unknown);
            }
            RulesFragment rulesFragment = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rules_fragment);
            rulesFragment.applyState(activity.game);
        } else if (which == 1) {
            Intent i = new Intent(activity, SettingsActivity.class);
            activity.startActivity(i);
        } else if (which == 2) {
            // Save
            int saved = activity.progressStore.getCheckpointCount(activity.category, activity.gameIndex);
            // The current count is the new checkpoint's index, so the save goes after the existing
            // ones; e.g. with 2 saved, the board is stored at index 2.
            activity.progressStore.saveCheckpoint(activity.category, activity.gameIndex, saved,
                    activity.game.getBoard().encode());
            // Setting rulesVisible makes the next hint-button click rebuild the actions menu, so
            // its checkpoint entries match the new count.
            activity.rulesVisible = true;
        } else {
            int saved = activity.progressStore.getCheckpointCount(activity.category, activity.gameIndex);
            // Positions 3 to saved+2 are checkpoints and saved+3 is the entry after them; e.g.
            // with 2 saved, positions 3 and 4 load checkpoints 0 and 1, and position 5 deletes
            // checkpoint 1, the last one.
            if (which == (saved + 3)) {
                // Entry following the saved games
                activity.progressStore.deleteCheckpoint(activity.category, activity.gameIndex, saved-1);
                activity.rulesVisible = true;
            } else {
                // Load game
                String encoded = activity.progressStore.getCheckpoint(activity.category, activity.gameIndex, which - 3);
                activity.loadGame(encoded);
                // refreshCells runs after loadGame, so the cell images come from the loaded board.
                activity.refreshCells();
                RulesFragment rulesFragment = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rules_fragment);
                rulesFragment.applyState(activity.game);
            }
        }
    }
}

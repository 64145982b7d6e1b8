/*
 * Applies a value picked from a row menu to the selected cell and marks the game as started.
 */
package gr.valsalio.games.einsteinsriddle;

import android.widget.ImageView;

import popup.action.menu.OnActionItemClickListener;

final class GameTurnListener implements OnActionItemClickListener {
    private GameActivity activity;
    GameTurnListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int which) {
        activity.gameStarted = true;
        // The flat index splits by getSize cells per row; e.g. size 5 and index 12 give row 2,
        // position 2.
        int row = activity.selectedCellIndex / activity.game.getSize();
        int pos = activity.selectedCellIndex % activity.game.getSize();
        ImageView cell = activity.cellViews.get(activity.selectedCellIndex);
        activity.setCellValue(cell, pos, row, which);
    }
}

/*
 * Long-pressing a cell marks its column for a swap: the column is the index modulo the board size,
 * e.g. index 7 on size 5 gives column 2. The next tap, handled by TileClickListener, swaps or
 * unmarks it.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class TileLongClickListener implements View.OnLongClickListener {
    private GameActivity activity;
    private int index;
    TileLongClickListener(GameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final boolean onLongClick(View cell) {
        if (activity.solveInProgress) {
            return true;
        }
        activity.selectedCellIndex = this.index;
        activity.selectedColumn = activity.selectedCellIndex % activity.game.getSize();
        activity.refreshCells();
        return true;
    }
}

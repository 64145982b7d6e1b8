/*
 * Handles a tap on one board cell. If a column was marked by a long press, the tap swaps that
 * column with the tapped one and checks for a solution, or cancels the mark when the same column
 * is tapped. Otherwise it prepares the row's value menu, showing only values not yet used in that
 * row plus an extra last entry when the cell is filled. It then shows the menu, or applies the
 * choice directly when there is at most one.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;
import android.widget.ImageView;

import gr.valsalio.games.einsteinsriddle.puzzle.Board;
import popup.action.menu.ActionMenu;

final class TileClickListener implements View.OnClickListener {
    private GameActivity activity;
    private int index;
    private ImageView tileView;
    TileClickListener(GameActivity activity, int index, ImageView tileView) {
        this.activity = activity;
        this.index = index;
        this.tileView = tileView;
    }

    @Override
    public final void onClick(View cell) {
        if (activity.solveInProgress) {
            return;
        }

        activity.selectedCellIndex = this.index;
        // e.g. size 4 and index 9 give row 2, position 1.
        int row = activity.selectedCellIndex / activity.game.getSize();
        int pos = activity.selectedCellIndex % activity.game.getSize();
        // selectedColumn is -1 when no column is marked; TileLongClickListener sets it.
        if (activity.selectedColumn >= 0) {
            if (activity.selectedColumn != pos) {
                // In both branches the mark is reset to -1 and the cells are redrawn; only an
                // actual swap calls checkSolved.
                activity.game.swapColumns(activity.selectedColumn, pos);
                activity.selectedColumn = -1;
                activity.refreshCells();
                activity.checkSolved();
            } else {
                activity.selectedColumn = -1;
                activity.refreshCells();
            }
        } else {
            ActionMenu menu = activity.rowMenus.get(row);

            // Values already placed in this row are not offered again
            boolean free[] = new boolean[activity.game.getHeight()];
            for (int i = 0; i < activity.game.getHeight(); i++) {
                free[i] = true;
            }
            // Cells holding a negative value are skipped, so only placed values clear their slot
            // in free.
            for (int i = 0; i < activity.game.getSize(); i++) {
                int value = activity.game.getCell(i, row);
                if (value >= 0) {
                    free[value] = false;
                }
            }

            int choices = 0;
            // choice ends as the last entry shown, so when exactly one entry is visible it is that
            // entry; e.g. height 4, the row holds 0, 1 and 3, and the tapped cell is empty, so
            // only value 2 is offered and it is applied at once.
            int choice = -1;
            for (int i = 0; i < activity.game.getHeight(); i++) {
                if (free[i]) {
                    menu.showItem(i);
                    ++choices;
                    choice = i;
                } else {
                    menu.hideItem(i);
                }
            }
            // The extra entry at index getHeight is offered only for a filled cell. In a row where
            // every value is used, it is the only choice and is applied without a menu.
            if (activity.game.getCell(pos, row) == Board.EMPTY) {
                menu.hideItem(activity.game.getHeight());
            } else {
                menu.showItem(activity.game.getHeight());
                ++choices;
                choice = activity.game.getHeight();
            }

            // With a single choice the menu is skipped and that choice applied at once; with none,
            // choice stays -1.
            if (choices > 1) {
                menu.show(cell);
            } else {
                activity.setCellValue(this.tileView, pos, row, choice);
            }
        }
    }
}

/*
 * Plays games through the real screen with the AppHarness helpers. It covers choosing, clearing
 * and swapping cell values and the rule colours that follow, the solved popup and moving on to the
 * next puzzle, and the actions menu's restart and checkpoints. It also covers a board outliving
 * its activity and resizing the rules and board areas in portrait and landscape. Cells are
 * addressed as position then row, like game.getCell(position, row).
 */
package gr.valsalio.games.einsteinsriddle;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import gr.valsalio.games.einsteinsriddle.puzzle.Board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameScreenTest extends AppHarness {
    private static String name(GameActivity game, int row, int value) {
        // Menu items carry value names from the game's own CellIndexer, so the tests pick by name
        // rather than by index.
        return game.cellIndexer.getName(row, value);
    }

    @Test
    public void cellsAreSetClearedAndSwappedAndTheRulesFollow() {
        // Category 1 is 4x4, so each row takes the values 0 to 3.
        GameActivity game = openGame(1, 0).get();
        View rules = game.findViewById(R.id.rules);
        // No rule is coloured while the board is empty.
        assertEquals(0, countColoured(rules, Color.GREEN) + countColoured(rules, Color.RED));

        // A cell's menu offers every value, but no clearing while it is empty.
        cell(game, 0, 0).performClick();
        assertEquals(Arrays.asList(name(game, 0, 0), name(game, 0, 1), name(game, 0, 2), name(game, 0, 3)), menu());
        pick(name(game, 0, 3));
        assertEquals(3, game.game.getCell(0, 0));

        // A value already in the row is not offered; a filled cell can be cleared.
        cell(game, 1, 0).performClick();
        assertFalse(menu().contains(name(game, 0, 3)));
        // Position 1 takes value 0 and is then cleared by picking the item with the empty title.
        pick(name(game, 0, 0));
        cell(game, 1, 0).performClick();
        pick("");
        assertEquals(Board.EMPTY, game.game.getCell(1, 0));

        // With one value left the tap sets it without a menu.
        play(game, 1, 0, 0);
        play(game, 2, 0, 1);
        cell(game, 3, 0).performClick();
        assertFalse(popup().isShowing());
        // Row 0 now holds 3, 0, 1 and 2 across positions 0 to 3.
        assertEquals(2, game.game.getCell(3, 0));

        // A long press, then a tap in another column, swaps the two columns.
        cell(game, 0, 1).performLongClick();
        cell(game, 2, 3).performClick();
        // Columns 0 and 2 are swapped whole, although the presses were in rows 1 and 3: row 0
        // turns from 3, 0, 1, 2 into 1, 0, 3, 2.
        assertEquals(1, game.game.getCell(0, 0));
        assertEquals(3, game.game.getCell(2, 0));

        // Together(row 1 value 2, row 2 value 2) turns green when met in one column, red when broken.
        play(game, 0, 1, 2);
        play(game, 0, 2, 2);
        assertEquals(1, countColoured(rules, Color.GREEN));
        // Value 2 must leave position 0 of row 2 before it can be offered at position 1 of the
        // same row.
        cell(game, 0, 2).performClick();
        pick("");
        play(game, 1, 2, 2);
        assertEquals(0, countColoured(rules, Color.GREEN));
        assertTrue(countColoured(rules, Color.RED) > 0);
    }

    @Test
    public void solvingShowsThePopupAndNextGameOpensTheNextUnsolvedPuzzle() {
        // Category 0 is 3x3; its first solve stores level 0 as solved.
        GameActivity game = openGame(0, 0).get();
        solve(game, SOLVED_3X3_0);
        assertTrue(game.solveInProgress);
        assertEquals(Arrays.asList(0), store().getSolvedGames(0));
        TextView unlock = game.findViewById(R.id.game_solved_message2);
        // With one of the first page's ten solved, 10 − 1 = 9 solves remain to open 2 more levels,
        // and 12 − 1 = 11 of the twelve 3x3 puzzles are unsolved.
        assertEquals("Solve 9 more to open the next 2 puzzles.\n11 puzzles are still unsolved.", unlock.getText().toString());

        // The board is held while the popup shows.
        cell(game, 0, 0).performClick();
        // A tap on a cell opens no menu while the popup is up.
        assertFalse(popup().isShowing());

        game.findViewById(R.id.next_game_button).performClick();
        assertFalse(game.solveInProgress);
        assertNull(game.findViewById(R.id.game_solved));
        // The same activity moves on to level 1: its intent's index is updated and the board
        // starts empty.
        assertEquals(1, game.getIntent().getIntExtra("GameIndex", -1));
        assertEquals(Board.EMPTY, game.game.getCell(0, 0));

        // The next puzzle's solve shows its own popup, and closing it frees the board.
        solve(game, SOLVED_3X3_1);
        assertEquals(Arrays.asList(0, 1), store().getSolvedGames(0));
        game.findViewById(R.id.close_button).performClick();
        assertFalse(game.solveInProgress);
        assertNull(game.findViewById(R.id.game_solved));
        // In a full row the only choice left, clearing, is applied by the tap.
        cell(game, 0, 0).performClick();
        assertEquals(Board.EMPTY, game.game.getCell(0, 0));
    }

    @Test
    public void theActionsMenuRestartsAndKeepsCheckpoints() {
        // Value 3 at position 0 of row 0 is the state the checkpoint saves.
        GameActivity game = openGame(1, 0).get();
        play(game, 0, 0, 3);
        game.findViewById(R.id.actions_button).performClick();
        assertEquals(Arrays.asList("Restart", "Settings", "Add checkpoint"), menu());
        pick("Add checkpoint");

        game.findViewById(R.id.actions_button).performClick();
        pick("Restart");
        // Restart empties the board but keeps the checkpoint.
        assertEquals(Board.EMPTY, game.game.getCell(0, 0));

        game.findViewById(R.id.actions_button).performClick();
        // Each checkpoint adds a go-to item and a delete item, numbered from 1.
        assertEquals(Arrays.asList("Restart", "Settings", "Add checkpoint", "Go to checkpoint 1", "Delete checkpoint 1"), menu());
        pick("Go to checkpoint 1");
        assertEquals(3, game.game.getCell(0, 0));

        game.findViewById(R.id.actions_button).performClick();
        pick("Delete checkpoint 1");
        game.findViewById(R.id.actions_button).performClick();
        assertEquals(Arrays.asList("Restart", "Settings", "Add checkpoint"), menu());
        // Deleting removes the checkpoint from the store too, not only from the menu.
        assertNull(store().getCheckpoint(1, 0, 0));
    }

    @Test
    public void aPuzzlesBoardComesBackWhenItIsOpenedAgain() {
        // 3x5: five columns of three attribute rows.
        ActivityController<GameActivity> first = openGame(3, 0);
        play(first.get(), 4, 2, 1);
        // Pausing, stopping and destroying the first activity gives it the chance to save its
        // board before the level is opened again.
        first.pause().stop().destroy();

        GameActivity again = openGame(3, 0).get();
        assertEquals(1, again.game.getCell(4, 2));
        // Boards are kept per level, so level 1 of 3x5 starts empty at the same cell.
        assertEquals(Board.EMPTY, openGame(3, 1).get().game.getCell(4, 2));
    }

    @Test
    public void theRulesAndBoardButtonsResizeTheirAreas() {
        GameActivity game = openGame(1, 0).get();
        View rules = game.findViewById(R.id.rules);
        View board = game.findViewById(R.id.board);
        // Rules and board share a fixed total height, and every resize keeps that total.
        int height = rules.getLayoutParams().height + board.getLayoutParams().height;
        int rulesHeight = rules.getLayoutParams().height;

        game.findViewById(R.id.rules_button).performClick();
        // A tap on the rules button moves a fifth of the total from the board to the rules; for
        // example, a total of 1000 adds 200.
        assertEquals(rulesHeight + height / 5, rules.getLayoutParams().height);
        assertEquals(height, rules.getLayoutParams().height + board.getLayoutParams().height);

        // A long press on the board button gives the board everything except the rules' minimum.
        game.findViewById(R.id.board_button).performLongClick();
        int minimum = rules.getLayoutParams().height;
        assertEquals(height - minimum, board.getLayoutParams().height);
        // A further tap at that limit changes nothing.
        game.findViewById(R.id.board_button).performClick();
        assertEquals(height - minimum, board.getLayoutParams().height);

        game.findViewById(R.id.rules_button).performLongClick();
        assertEquals(height - minimum, rules.getLayoutParams().height);
        assertEquals(minimum, board.getLayoutParams().height);
        // The activity keeps the rules height, and after these changes it differs from the
        // starting one.
        assertNotEquals(rulesHeight, game.rulesHeight);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-xhdpi")
    public void inLandscapeTheRulesButtonShrinksTheBoardAStepAtATime() {
        // In landscape each tap on the rules button makes the tile width smaller, but never zero.
        GameActivity game = openGame(1, 0).get();
        int tile = cell(game, 0, 0).getLayoutParams().width;
        game.findViewById(R.id.rules_button).performClick();
        int smaller = cell(game, 0, 0).getLayoutParams().width;
        assertTrue(smaller > 0 && smaller < tile);
    }
}

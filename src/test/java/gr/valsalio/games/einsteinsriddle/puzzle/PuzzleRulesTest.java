/*
 * Plain JUnit tests of the puzzle rules on small boards: what each clue kind counts as satisfied,
 * violated or still open, the board's string encoding, clue parsing by a leading letter, and
 * PuzzleState's parsing, cell edits and column swaps. board() builds a board from digit strings
 * and status() folds a clue's two checks into one three-way result.
 */
package gr.valsalio.games.einsteinsriddle.puzzle;

import org.junit.Test;

import gr.valsalio.games.einsteinsriddle.ui.PuzzleState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PuzzleRulesTest {
    /** A 4 column, 2 row board; each row is given as its values, '.' for an empty cell. */
    private static Board board(String row0, String row1) {
        Board board = new Board(4, 2);
        String[] rows = {row0, row1};
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 4; x++) {
                // Only digits are set; '.' cells stay as a new board has them, which the encoding
                // test reads back as Board.EMPTY.
                if (rows[y].charAt(x) != '.') {
                    board.setCell(x, y, rows[y].charAt(x) - '0');
                }
            }
        }
        return board;
    }

    /** 1 satisfied, -1 violated, 0 open, as the rules list shows a clue */
    private static int status(Constraint clue, String row0, String row1) {
        Board board = board(row0, row1);
        // Violation is checked first, so a board that passes both checks counts as -1.
        return clue.isViolatedBy(board) ? -1 : clue.isSatisfiedBy(board) ? 1 : 0;
    }

    @Test
    public void fixedValue() {
        Constraint clue = new FixedValue(2, 0, 3);
        assertEquals(1, status(clue, "..3.", "...."));
        assertEquals(0, status(clue, "....", "...."));
        assertEquals(-1, status(clue, "..1.", "...."));
        assertEquals(-1, status(clue, "3...", "...."));
    }

    @Test
    public void together() {
        Constraint clue = new Together(0, 1, 1, 2);
        assertEquals(1, status(clue, ".1..", ".2.."));
        assertEquals(-1, status(clue, ".1..", "..2."));
        assertEquals(0, status(clue, ".1..", "...."));
        assertEquals(-1, status(clue, ".1..", ".3.."));
        // Column 2 holds the second value but a different first one, so the pair cannot sit
        // together.
        assertEquals(-1, status(clue, "..0.", "..2."));
        assertEquals(0, status(clue, "....", "..2."));
    }

    @Test
    public void offsetIsDirected() {
        Constraint clue = new Offset(0, 1, 1, 2, 2);
        assertEquals(1, status(clue, "1...", "..2."));
        assertEquals(-1, status(clue, "..1.", "2..."));
        assertEquals(-1, status(clue, "1...", ".2.."));
        // The second value would fall past the last column, or the first before the first one.
        assertEquals(-1, status(clue, "..1.", "...."));
        assertEquals(-1, status(clue, "....", ".2.."));
        assertEquals(-1, status(clue, "1...", "..0."));
        assertEquals(-1, status(clue, ".0..", "...2"));
        assertEquals(0, status(clue, ".1..", "...."));
        assertEquals(0, status(clue, "....", "...2"));
    }

    @Test
    public void neighbourTakesEitherSide() {
        Constraint clue = new Neighbour(0, 1, 1, 2, 1);
        assertEquals(1, status(clue, "..1.", ".2.."));
        assertEquals(1, status(clue, ".1..", "..2."));
        assertEquals(-1, status(clue, "1...", "..2."));
        assertEquals(0, status(clue, "..1.", "...."));
        // Column 1 holds another value, but column 3 is still empty, so the clue stays open.
        assertEquals(0, status(clue, "..1.", ".0.."));
        assertEquals(-1, status(clue, "..1.", ".0.3"));
        // At the edge only one side is inside the board.
        assertEquals(-1, status(clue, "1...", ".0.."));
        assertEquals(0, status(clue, "1...", "...."));
        // From column 1 at distance 2 only column 3 is inside the board, and it holds 0.
        assertEquals(-1, status(new Neighbour(0, 1, 1, 2, 2), ".1..", "...0"));
    }

    @Test
    public void boardEncodingRoundTrip() {
        Board board = board("3.0.", "..12");
        String code = board.encode();
        assertEquals("040204D@A@@@BC", code);
        Board decoded = new Board(code);
        assertEquals(4, decoded.getColumns());
        assertEquals(2, decoded.getRows());
        assertEquals(code, decoded.encode());
        assertEquals(Board.EMPTY, decoded.getCell(1, 0));
        assertEquals(2, decoded.getCell(3, 1));
        assertFalse(decoded.isFull());
        assertTrue(board("3201", "0123").isFull());
    }

    @Test
    public void cluesDecodeByKind() {
        FixedValue fixed = (FixedValue) ClueParser.parse("F12300");
        assertEquals(1, fixed.getPosition());
        assertEquals(2, fixed.getAttribute());
        assertEquals(3, fixed.getValue());
        PairConstraint[] pairs = {(PairConstraint) ClueParser.parse("T01230"), (PairConstraint) ClueParser.parse("O51422"),
                (PairConstraint) ClueParser.parse("N10353")};
        assertTrue(pairs[0] instanceof Together && pairs[1] instanceof Offset && pairs[2] instanceof Neighbour);
        // The letter picks the clue kind and the five digits give first attribute, first value,
        // second attribute, second value and offset in that order, e.g. O51422 gives 5, 1, 4, 2,
        // 2.
        int[][] expected = {{0, 1, 2, 3, 0}, {5, 1, 4, 2, 2}, {1, 0, 3, 5, 3}};
        for (int i = 0; i < pairs.length; i++) {
            assertEquals(expected[i][0], pairs[i].getFirstAttribute());
            assertEquals(expected[i][1], pairs[i].getFirstValue());
            assertEquals(expected[i][2], pairs[i].getSecondAttribute());
            assertEquals(expected[i][3], pairs[i].getSecondValue());
            assertEquals(expected[i][4], pairs[i].getOffset());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownClueKindIsRefused() {
        ClueParser.parse("X12345");
    }

    @Test
    public void aParsedPuzzleSwapsColumnsAndClearsCells() {
        PuzzleState state = PuzzleState.parse("434:210332105432T01100N10212");
        assertEquals(4, state.getSize());
        assertEquals(3, state.getWidth());
        assertEquals(4, state.getHeight());
        assertEquals(2, state.getClues().size());
        assertEquals(4, state.getGrid().valueAt(2, 1));
        state.setCell(0, 0, 1);
        state.setCell(0, 1, 0);
        // Clue 0 asks for value 1 of row 0 over value 0 of row 1; setting both in column 0
        // satisfies it.
        assertEquals(1, state.clueStatus(0));
        state.setCell(3, 2, 1);
        // Swapping moves whole columns: the 1 at column 0 goes to column 3 and the 1 at column 3
        // to column 0, each keeping its row.
        state.swapColumns(0, 3);
        assertEquals(1, state.getCell(3, 0));
        assertEquals(1, state.getCell(0, 2));
        state.clearCell(3, 0);
        assertEquals(Board.EMPTY, state.getCell(3, 0));
        // Clearing the row 0 cell leaves clue 0 open, since only its second value is still placed.
        assertEquals(0, state.clueStatus(0));
        // Clue 1 wants value 1 of row 2 two columns from row 1's value 0, now in column 3; column
        // 5 is off the board and that value sits in column 0, not column 1, so the clue is
        // violated.
        assertEquals(-1, state.clueStatus(1));
    }
}

package gr.valsalio.games.einsteinsriddle.ui;

import gr.valsalio.games.einsteinsriddle.puzzle.Board;
import gr.valsalio.games.einsteinsriddle.puzzle.ClueParser;
import gr.valsalio.games.einsteinsriddle.puzzle.Constraint;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstracts away puzzle state for renderers (Views, Fragments etc.)<br>
 * 
 * <ul>
 * 
 * <li>To create a puzzle use {@link #parse(String)}.
 * 
 * <li>To query state use getXxx() and clueStatus() methods for constraints, board and {@link IndexGrid}
 * 
 * <li>To mutate state use clearCell(), setCell(), swapColumns(), setBoard() and reset()
 * 
 * </ul>
 *
 */
public final class PuzzleState {
	private Board board;
	private int size, width, height;
	private List<Constraint> clues;
	private IndexGrid grid;
	private int[] cells = new int[] {
			0, 1, 2, 3, 4,
			0, 1, 2, 3, 4,
			0, 1, 2, 3, 4,
			0, 1, 2, 3, 4,
			0, 1, 2, 3, 4,
	};
	
	/**
	 * Instances are created by {@link #parse(String)}
	 */
	private PuzzleState() {
		super();
	}
	
	/**
	 * Constructs a state from a representation of a puzzle: <br>
	 * [size][width][height][C][cells][clue]*
	 * <ul> 
	 * <li>[size], [width], [height] single digits
	 * <li>[C] a character that is skipped
	 * <li>[cells] width*height digits
	 * <li>[clue] six characters for each clue
	 * </ul>
	 * @param representation
	 * @return PuzzleState the parsed puzzle state
	 */
	public static PuzzleState parse(String representation) {
		PuzzleState state = new PuzzleState();
		int s = 0;
		// Single characters minus '0', so each dimension only covers 0 to 9.
		state.size = representation.charAt(s++) - '0';
		state.width = representation.charAt(s++) - '0';
		state.height = representation.charAt(s++) - '0';
		// Skipped character
		representation.charAt(s++);
		state.cells = new int[state.width * state.height];
		// Reads width*height digits; a string that is too short throws
		// StringIndexOutOfBoundsException.
		for (int i = 0; i < state.width * state.height; i++) {
			state.cells[i] = representation.charAt(s++) - '0';
		}
		state.clues = new ArrayList<Constraint>();
		// Each clue takes six characters; leftover characters at the end that do not fill a clue
		// are ignored.
		while (s + 6 <= representation.length()) {
			state.clues.add(ClueParser.parse(representation.substring(s, s + 6)));
			s += 6;
		}

		// The board always starts empty, whatever the parsed cells hold.
		state.board = new Board(state.size, state.width);
		state.grid = new IndexGrid(state.cells, state.height);
		return state;
	}
	
	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * @return puzzle width
	 */
	public int getWidth() {
		return width;
	}

	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * @return puzzle height
	 */
	public int getHeight() {
		return height;
	}

	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * @return puzzle size
	 */
	public int getSize() {
		return size;
	}

	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Calculate the status of a clue.<br>
	 * Useful for preparing the list of clues or providing feedback when playing.
	 * @param position
	 * @return Status as a tri-state integer: 1 = satisfied or -1 violated or 0 = inconclusive
	 */
	public int clueStatus(int position) {
		// Violation is checked first, so a clue that is both violated and satisfied reports -1.
		int status = 0;
		// Index in the clues list was determined by construction
		Constraint clue = clues.get(position);
		if (clue.isViolatedBy(board)) {
			status = -1;
		} else if (clue.isSatisfiedBy(board)) {
			status = 1;
		}
		return status;
	}
	
	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Empties a cell of the board.
	 * @param column
	 * @param row
	 */
	public void clearCell(int column, int row) {
		board.clearCell(column, row);
	}
	
	/* ----------------------------------------------------------------------------------------- */
	
	/** 
	 * Set the contents of a target cell to a value <br>
	 * @param column
	 * @param row
	 * @param value
	 */
	public void setCell(int column, int row, int value) {
		board.setCell(column, row, value);
	}
	
	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * Replace the board
	 * @param board
	 */
	public void setBoard(Board board) {
		this.board = board;
	}
	
	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * Used mainly for building renders
	 * @param column
	 * @param row
	 * @return the index in board
	 */
	public int getCell(int column, int row) {
		return board.getCell(column, row);
	}
	
	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * Used mainly for building renders
	 * @param column1
	 * @param column2
	 */
	public void swapColumns(int column1, int column2) {
		// Swaps the two columns one row at a time, across the puzzle width.
		for (int row = 0; row < width; row++) {
			int a = board.getCell(column1, row);
			int b = board.getCell(column2, row);
			board.setCell(column1, row, b);
			board.setCell(column2, row, a);
		}
	}

	/* ----------------------------------------------------------------------------------------- */
	
	public IndexGrid getGrid() {
		return grid;
	}

	/* ----------------------------------------------------------------------------------------- */
	
	public List<Constraint> getClues() {
		return clues;
	}

	/* ----------------------------------------------------------------------------------------- */
	
	public Board getBoard() {
		return board;
	}

	/* ----------------------------------------------------------------------------------------- */
	
	/**
	 * Clear the board
	 */
	public void reset() {
		// Only the board is cleared; the clues and the index grid stay as parsed.
		board.clear();	
	}
	
	/* ----------------------------------------------------------------------------------------- */
}

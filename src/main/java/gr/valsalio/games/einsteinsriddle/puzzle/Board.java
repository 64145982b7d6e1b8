package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * Represents a puzzles array. An array has a set number of positions (horizontal) and
 * a set number of attributes (vertical) that correspond to the rows and columns of a 
 * conventional table. An array has a size value which is equal to its column number, 
 * and a number of attributes of which the array is made of. To form
 * a puzzle, each box in the array can hold one of the attribute values. 
 *
 */
public final class Board {
	/**
	 * Constant holding the value placeholder of an empty cell.
	 */
	public static int EMPTY = -1;
	/**
	 * Cells are stored row by row: cell (x, y) lives at index x + y * columns, so columns must be
	 * set before any cell access.
	 */
	private int rows;
	private int size;
	private int columns;
	private int[] cells;
	
	/**
	 * Creates a new array with the specified dimensions.
	 * All values are initialized to EMPTY.
	 * @param size the size of the array: its column number 
	 * @param rows the number of the array's rows: its attribute number 
	 */
	public Board(int size, int rows) {
		this.rows = rows;
		this.size = size;
		this.columns = size;
		// Both constructors hold columns equal to size here, so size * rows matches columns *
		// rows.
		this.cells = new int[size * rows];
		
		for (int i = 0; i < cells.length; i++) {
			cells[i] = EMPTY;
		}
	}
	
	/**
	 * Creates a new partial array from an encoded String. Every cell is mapped
	 * directly to the corresponding character in the string: uppercase letters
	 * represent array values, while '@' represents the placeholder value,
	 * EMPTY. The table's columns, rows and size are encoded in the string too
	 * @param code The string to decode
	 */
	public Board(String code) {
		// The header is three two-digit decimal fields, columns, rows and size, so the string must
		// be at least 6 + columns * rows characters long.
		String columns = code.substring(0, 2);
		String rows = code.substring(2, 4);
		String size = code.substring(4, 6);
		this.columns = Integer.parseInt(columns);
		this.rows = Integer.parseInt(rows);
		this.size = Integer.parseInt(size);
		
		this.cells = new int[this.columns * this.rows];
		for (int i = 0; i < this.cells.length; i++) {
			// '@' is one below 'A', so it decodes to -1, which is EMPTY; 'A' decodes to 0, 'B' to
			// 1 and so on.
			this.cells[i] = code.charAt(i + 6) - 'A';
		}
	}
	
	/**
	 * Get this array's column number
	 * @return the number of the array's columns
	 */
	public final int getColumns() {
		return columns;
	}

	public final void clearCell(int column, int row) {
		this.cells[column + row * columns] = EMPTY;
	}
	
	/**
	 * Sets the value of the specified array cell.
	 * @param x The cell column
	 * @param y The cell row
	 * @param value The value to set
	 */
	public final void setCell(int x, int y, int value) {
		this.cells[x + y * columns] = value;
	}

	/**
	 * Gets the number of the array's rows.
	 * @return the number of the array's rows
	 */
	public final int getRows() {
		return rows;
	}
	
	/**
	 * Gets the value of the specified cell of the array.
	 * @param x The cell column
	 * @param y The cell row
	 * @return The cell value or EMPTY
	 */
	public final int getCell(int x, int y) {
		return cells[x + y * columns];
	}
	
	/**
	 * Resets the array to its initial empty state.
	 */
	public final void clear() {
		// columns * rows equals cells.length, so this resets every cell.
		for (int i = 0; i < columns * rows; i++) {
			cells[i] = EMPTY;
		}
	}

	/**
	 * Query a specified cell's content.
	 * @param x the cell's column
	 * @param y the cell's row
	 * @return true if the cell has any value set.
	 */
	public final boolean isSet(int x, int y) {
		return cells[x + y * columns] != EMPTY;
	}
	
	/**
	 * Answer if the array has been filled in completely.
	 * That doesn't necessarily mean that the array is complete 
	 * and complies with all constraints.
	 * @return true if all cells have a non-EMPTY value, or false
	 * if any of them is still EMPTY
	 */
	public final boolean isFull() {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == EMPTY) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Encode an array to a string.
	 * @return An encoded, string representation of the array. 
	 * The table's columns, rows and size are added as decimal to the beginning,
	 * and the array values are encoded to uppercase letters. EMPTY values are
	 * rendered as '@'.
	 */
	public final String encode() {
		StringBuilder code = new StringBuilder();
		
		// %02d pads each field to two digits, e.g. 5 columns, 3 rows, size 5 gives "050305";
		// values above 99 would widen a field and break decoding.
		code.append(String.format("%02d%02d%02d", columns, rows, size));
		for (int i = 0; i < cells.length; i++) {
			// EMPTY (-1) plus 'A' yields '@', mirroring the decoding constructor.
			code.append((char)(cells[i] + 'A'));
		}
		
		return code.toString();
	}
}

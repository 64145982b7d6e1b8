package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * A table clue. {@link FixedValue} specifies the value of a specific box/cell,
 * serving as a fixed value from which to start. <p>
 * <b>" he lives in the 5th house "</b> is an example of an <i>fixedValue</i> clue.
 *
 */
public final class FixedValue extends Constraint {
	private int position;
	private int attribute;
	private int value;

	/**
	 * Creates an <i>fixedValue</i> constraint with the specified parameters. <p>
	 * @param x The column this constraint refers to
	 * @param y The row the constraint refers to
	 * @param which The value of the specified cell
	 */
	public FixedValue(int x, int y, int which) {
		position = x;
		attribute = y;
		value = which;
	}

	/**
	 * Queries this constraint's column
	 * @return the column this constraint refers to
	 */
	public final int getPosition() {
		return position;
	}

	/**
	 * Queries this constraint's cell value
	 * @return the value of this constraint's cell
	 */
	public final int getValue() {
		return value;
	}

	/**
	 * Queries this constraint's cell attribute
	 * @return the row this constraint's cell lies in
	 */
	public final int getAttribute() {
		return attribute;
	}

	/**
	 * Checks whether the specified array complies with this constraint's
	 * conditions.
	 */
	@Override
	public final boolean isSatisfiedBy(Board a) {
		if (a.getCell(position, attribute) == value) {
			return true;
		}

		return false;
	}

	/**
	 * A <i>fixed</i> clue is violated if its value appears in another column,
	 * or if its own cell holds a different value
	 */
	@Override
	public final boolean isViolatedBy(Board a) {
		// The value may appear in its row only in this clue's own column.
		for (int i = 0; i < a.getColumns(); i++) {
			if (i == position)
				continue;

			if (a.getCell(i, attribute) == value) {
				return true;
			}
		}

		// An empty own cell is not a violation yet.
		if ((a.getCell(position, attribute) != Board.EMPTY)
				&& (a.getCell(position, attribute) != value)) {
			return true;
		} else {
			return false;
		}
	}
}

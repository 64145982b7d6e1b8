package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * Specifies that an attribute value is before or after a specific other attribute value.<p> 
 * " <b>The Norwegian lives next to the blue house</b> " is an example of
 * an <i>neighbour</i> constraint.
 *
 */
public final class Neighbour extends PairConstraint {
	/* Violated only when neither side at the offset is still free:
	 * each side is either outside the table or already set
	 */
	private boolean neighboursMatch(int xa, int b, Board a) {
		// A side outside the table counts as blocked, just like a side already set.
		boolean before = xa - offset < 0 || a.isSet(xa - offset, b);
		boolean after = xa + offset >= a.getColumns() || a.isSet(xa + offset, b);
		
		return before && after;
	}
	
	/**
	 * Creates an <i>neighbour</i> constraint with the specified parameters. <p>
	 * @param rowA The clue's first attribute.
	 * @param valueA The clue's first value.
	 * @param rowB The clue's second attribute.
	 * @param valueB The clue' second value.
	 * @param offset The offset between the <i>attrib1, value1</i> and <i>attrib2, value2</i> pairs
	 */
	public Neighbour(int rowA, int valueA, int rowB, int valueB, int offset) {
		attributeA = rowA;
		this.valueA = valueA;
		attributeB = rowB;
		this.valueB = valueB;
		this.offset = offset;
	}
	
	@Override
	public final boolean isSatisfiedBy(Board a) {
		for (int i = 0; i < a.getColumns(); i++) {
			if (a.getCell(i, attributeA) == valueA) {
				// Both directions are tried, so B may lie offset columns to the left or right of
				// A.
				if (i >= offset) {
					if (a.getCell(i - offset, attributeB) == valueB) {
						return true;
					}
				}
				if (i < a.getColumns() - offset) {
					if (a.getCell(i + offset, attributeB) == valueB) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public final boolean isViolatedBy(Board a) {
		int ca = -1;
		int cb = -1;

		for (int i = 0; i < a.getColumns(); i++) {
			if (a.getCell(i, attributeA) == valueA) {
				ca = i;
			}
			if (a.getCell(i, attributeB) == valueB) {
				cb = i;
			}
		}
		
		if (ca >= 0 && cb >= 0) {
			// The distance is undirected here, unlike Offset.
			return Math.abs(ca - cb) != offset;
		} else if (ca >= 0) {
			return neighboursMatch(ca, attributeB, a);
		} else if (cb >= 0) {
			return neighboursMatch(cb, attributeA, a);
		}
		
		return false;
	}
}

package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * Specifies that an attribute is at a linear offset from another attribute.<p>
 * " <b>The Norwegian lives two houses away from the blue house</> " is an example of
 * an <i>offset</i> constraint.
 *
 */
public final class Offset extends PairConstraint {
	/**
	 * Creates an <i>offset</> constraint with the specified parameters. <p>
	 * @param rowA The clue's first attribute.
	 * @param valueA The clue's first value. 
	 * @param rowB The clue's second attribute
	 * @param valueB The clue' second value
	 * @param off The offset between the <i>attrib1, value1</i> and <i>attrib2, value2</i> pairs
	 */
	public Offset(int rowA, int valueA, int rowB, int valueB, int off) {
		attributeA = rowA;
		this.valueA = valueA;
		attributeB = rowB;
		this.valueB = valueB;

		offset = off;
	}
	
	@Override
	public final boolean isSatisfiedBy(Board a) {
	    // Stopping at columns - offset keeps i + offset inside the table.
	    for (int i = 0; i < a.getColumns() - offset; i++) {
	    	if (a.getCell(i, attributeA) == valueA) {
	    		if (a.getCell(i + offset, attributeB) == valueB) {
	    			return true;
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
			// The offset is directed: B must sit exactly offset columns to the right of A.
			return cb - ca != offset;
		} else if (ca >= 0) {
			/* Makes sure that attribute B is not
			 * beyond the table's size
			 */
			if (ca + offset < a.getColumns()) {
				if (a.isSet(ca + offset, attributeB)) {
					return true;
				}
			} else {
				return true;
			}
		} else if (cb >= 0) {
			/* Makes sure that ca is not before
			 * the table's first column
			 */
			if (cb - offset >= 0) {
				if (a.isSet(cb - offset, attributeA)) {
					return true;
				}
			} else {
				return true;
			}
		}
		return false;
	}
}

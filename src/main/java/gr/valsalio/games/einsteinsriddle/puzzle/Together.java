package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * Specifies that two attributes are on the same position. <p>
 * <b>" The Englishman lives in the red house "</b> is an example of a
 * <i>together</i> constraint.
 *
 */
public final class Together extends PairConstraint {
	/**
	 * Creates a <i>together</> constraint with the specified parameters.
	 * @param rowA The clue's first attribute
	 * @param valueA The clue's first value
	 * @param rowB The clue's second attribute 
	 * @param valueB The clue's second value 
	 */
	public Together(int rowA, int valueA, int rowB, int valueB) {
		attributeA = rowA;
		this.valueA = valueA;
		attributeB = rowB;
		this.valueB = valueB;

		offset = 0;
	}

	@Override
	public final boolean isSatisfiedBy(Board a) {
		// Satisfied only when both values share one column.
		for (int i = 0; i < a.getColumns(); i++) {
			if (a.getCell(i, attributeA) == valueA) {
				if (a.getCell(i, attributeB) == valueB) {
					return true;
				}
			}
		}

		return false;
	}
	
	@Override
	public final boolean isViolatedBy(Board a) {
		// Each value is expected at most once per row; if it repeats, the last column found wins.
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
			return ca != cb;
		} else if (ca >= 0) {
			// With only A placed, the clue is broken once B's row in A's column holds some other
			// value.
			if (a.isSet(ca, attributeB)) {
				return true;
			}
		} else if (cb >= 0) {
			if (a.isSet(cb, attributeA)) {
				return true;
			}
			
		}
		return false;
		
	}
}

package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * A clue relating two attribute values: the first pair (attributeA, valueA) and the second pair
 * (attributeB, valueB), at a given column offset from each other.
 */
public abstract class PairConstraint extends Constraint {
	/**
	 * Only subclasses and classes in this package can set these fields. Other classes read them
	 * through the getters.
	 */
	protected int attributeA;
	protected int valueA;
	protected int attributeB;
	protected int valueB;
	protected int offset;

	public final int getFirstAttribute() {
		return attributeA;
	}

	public final int getFirstValue() {
		return valueA;
	}

	public final int getSecondAttribute() {
		return attributeB;
	}

	public final int getSecondValue() {
		return valueB;
	}

	public final int getOffset() {
		return offset;
	}
}

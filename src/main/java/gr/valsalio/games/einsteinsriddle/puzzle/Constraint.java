package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * A table's clue, representing a rule that applies to the table's rows.
 * {@link Constraint} provides an interface for checking at any time whether the rule
 * to represent has been violated or satisfied.
 *
 */
public abstract class Constraint {
	/**
	 * Searches the table's rows and columns to determine
	 * whether the rule is broken.
	 * 
	 * @param a a possible table solution
	 * @return true if a violation is found, false otherwise 
	 */
	public abstract boolean isViolatedBy(Board a);

	/**
	 * Searches the table's rows and columns to determine
	 * whether the rule is met.
	 * 
	 * @param a a possible table solution
	 * @return true if the rule is met, false otherwise 
	 */
	public abstract boolean isSatisfiedBy(Board a);
}

package gr.valsalio.games.einsteinsriddle.ui;

/**
 * The kinds of rule a {@link RuleCell} shows.
 */
public final class RuleType {
    /** A value at a fixed position */
    public static final int LOCATION = 1;
    /** Two values in the same column */
    public static final int COLUMN = 2;
    /** A value at a given distance to the right of another */
    public static final int DIRECTED_NEIGHBOR = 3;
    /** A value at a given distance on either side of another */
    public static final int NEIGHBOR = 4;

    /**
     * Holds constants only and is never instantiated. The kinds run from 1 to 4.
     */
    private RuleType() {
    }
}

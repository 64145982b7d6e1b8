package gr.valsalio.games.einsteinsriddle.ui;

import java.util.Comparator;

/**
 * Orders rule cells by state, then by descending rank.
 */
final class RuleComparator implements Comparator {

    RuleComparator(RuleImageAdapter ruleImageAdapter) {
    }

    public int compare(Object objA, Object objB) {
        RuleCell ruleCellA = (RuleCell) objA;
        RuleCell ruleCellB = (RuleCell) objB;
        // The state difference, scaled by 100, dominates the ordering
        int result = (ruleCellA.getState() - ruleCellB.getState()) * 100;
        // then reverse ranks
        result += ruleCellB.getRank() - ruleCellA.getRank();
        return result;
    }
}

/*
 * Orders RuleCell objects for RuleAdapter's optional sort; the owner passed to the constructor is
 * not kept.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import java.util.Comparator;

final class RuleTextComparator implements Comparator {
    RuleTextComparator(RuleAdapter owner) {
    }

    // Orders by state first, then by descending rank
    @Override
    public final int compare(Object o1, Object o2) {
        RuleCell left = (RuleCell) o1;
        RuleCell right = (RuleCell) o2;
        // Scaling the state difference by 100 lets it outweigh rank while rank gaps stay under
        // 100: states 1 and -1 with ranks 5 and 50 give 200 + 45 = 245.
        return ((left.getState() - right.getState()) * 100) + (right.getRank() - left.getRank());
    }
}

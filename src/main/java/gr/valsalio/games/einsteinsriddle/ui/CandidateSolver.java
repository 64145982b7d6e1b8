/*
 * Finds the first unsolved game, walking groups from a start group in the order the catalog's
 * nextGroup gives, and returns it with its group, index and game data, or null once every group
 * reached is fully solved.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import java.util.List;

import gr.valsalio.games.einsteinsriddle.puzzle.GameCatalog;
import gr.valsalio.games.einsteinsriddle.puzzle.GameInfo;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;

public final class CandidateSolver {
    private SolutionsManager solutions;
    private GameCatalog catalog;

    public CandidateSolver(SolutionsManager solutions, GameCatalog catalog) {
        this.solutions = solutions;
        this.catalog = catalog;
    }

    public final GameInfo findNextCandidate(int start) {
        // A negative start, or nextGroup returning a negative group, ends the search.
        for (int group = start; group >= 0; group = catalog.nextGroup(group)) {
            List<Integer> solved = solutions.getSolvedGames(group);
            int size = catalog.getGroupSize(group);
            for (int index = 0; index < size; index++) {
                // contains boxes index to an Integer, so this tests list membership; with group
                // size 4 and solved [0, 1, 3], index 2 is returned.
                if (!solved.contains(index)) {
                    return new GameInfo(group, index, catalog.getGame(group, index));
                }
            }
        }
        return null;
    }
}

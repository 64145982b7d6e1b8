/*
 * Robolectric tests of the storage layer and the rules built on it: checkpoints and boards kept
 * per game, export and restore as comma-separated lines, pages of ten that unlock in order, the
 * search for the next unsolved puzzle, and the solve counts that make ads eligible. One
 * GameDatabase backs both the SolutionsManager and the ads tracker, so each check reads the solves
 * the test has just written.
 */
package gr.valsalio.games.einsteinsriddle.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import gr.valsalio.games.einsteinsriddle.R;
import gr.valsalio.games.einsteinsriddle.puzzle.AdsMessageTracker;
import gr.valsalio.games.einsteinsriddle.puzzle.CategoryStats;
import gr.valsalio.games.einsteinsriddle.puzzle.GameInfo;
import gr.valsalio.games.einsteinsriddle.puzzle.GamePaginator;
import gr.valsalio.games.einsteinsriddle.ui.CandidateSolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GameDatabase database = new GameDatabase(context);
    private final SolutionsManager store = new SolutionsManager(database);

    /**
     * Marks games from up to but not including to; equal bounds mark nothing.
     */
    private void solve(int category, int from, int to) {
        for (int game = from; game < to; game++) {
            store.markSolved(category, game);
        }
    }

    @Test
    public void checkpointsAndBoardsAreKeptPerGame() {
        assertTrue(store.saveCheckpoint(1, 4, 0, "first"));
        assertTrue(store.saveCheckpoint(1, 4, 1, "second"));
        assertTrue(store.saveCheckpoint(1, 4, 0, "changed"));
        assertTrue(store.saveCheckpoint(2, 4, 0, "other game"));
        // Saving slot 0 again replaced its text, so this game still has two checkpoints, and the
        // other game's slot 0 is kept apart.
        assertEquals(2, store.getCheckpointCount(1, 4));
        assertEquals("changed", store.getCheckpoint(1, 4, 0));
        assertTrue(store.deleteCheckpoint(1, 4, 1));
        assertFalse(store.deleteCheckpoint(1, 4, 1));
        assertEquals(1, store.getCheckpointCount(1, 4));
        assertEquals("other game", store.getCheckpoint(2, 4, 0));

        assertNull(store.getBoard(0, 3));
        assertTrue(store.saveBoard(0, 3, "old"));
        assertTrue(store.saveBoard(0, 3, "new"));
        assertEquals("new", store.getBoard(0, 3));
        assertNull(store.getBoard(3, 0));
    }

    @Test
    public void exportedLinesRestoreWithoutOverwritingAndSkipBadLines() {
        store.markSolved(2, 7);
        store.markSolved(2, 7);
        store.saveBoard(4, 1, "040404ABCD");
        String solutions = store.exportSolutions();
        // Marking the same game twice still exports one line: category, game and a third field
        // without commas.
        assertTrue(solutions.matches("2,7,[^,\n]+\n"));
        assertEquals("4,1,040404ABCD\n", store.exportBoards());

        store.saveBoard(4, 1, "kept");
        store.restoreSolutions("0,5,2020/01/01 10:00:00\nx,1,date\n1,2\n" + solutions);
        // Restore adds nothing for a non-numeric category, too few fields, an extra field or a
        // non-numeric game, and it does not overwrite a saved board, so the board saved as kept
        // stays.
        store.restoreBoards("4,1,lost\n3,2,a,b\n3,x,b\n3,3,040404@@@@\n");
        assertEquals(Arrays.asList(5), store.getSolvedGames(0));
        assertEquals(Arrays.asList(7), store.getSolvedGames(2));
        assertTrue(store.getSolvedGames(1).isEmpty());
        assertEquals("kept", store.getBoard(4, 1));
        assertEquals("040404@@@@", store.getBoard(3, 3));
        assertNull(store.getBoard(3, 2));
    }

    @Test
    public void pagesOfTenOpenOnceThePagesBeforeAreSolved() {
        GamePaginator pages = new GamePaginator(store, context);
        assertEquals(10, pages.getOpenGameCount(1));
        solve(1, 0, 9);
        solve(1, 10, 13);
        pages.computeOpenGameCounts();
        // Twelve solves are not enough: game 9 of the first page is unsolved, and the solves on
        // the second page do not open it.
        assertEquals(10, pages.getOpenGameCount(1));
        solve(1, 9, 10);
        pages.computeOpenGameCounts();
        // Solving game 9 completes the first page and opens the second, twenty games in all.
        assertEquals(20, pages.getOpenGameCount(1));
        // 13 of 22 solved: 7 more open the last page's 2 puzzles; 9 are left.
        CategoryStats stats = pages.getCategoryStats(1);
        assertEquals(Arrays.asList(7, 2, 9), Arrays.asList(stats.getSolvesToUnlock(), stats.getGamesToUnlock(), stats.getPuzzlesLeft()));
        solve(1, 13, 20);
        pages.computeOpenGameCounts();
        assertEquals(22, pages.getOpenGameCount(1));
        stats = pages.getCategoryStats(1);
        // With the second page done all 22 are open and nothing is left to unlock, yet the stats
        // still count the last page's 2 games.
        assertEquals(Arrays.asList(0, 2, 2), Arrays.asList(stats.getSolvesToUnlock(), stats.getGamesToUnlock(), stats.getPuzzlesLeft()));
        solve(1, 20, 22);
        // The stats follow the new solves here without computeOpenGameCounts being called again.
        stats = pages.getCategoryStats(1);
        assertEquals(Arrays.asList(0, 0, 0), Arrays.asList(stats.getSolvesToUnlock(), stats.getGamesToUnlock(), stats.getPuzzlesLeft()));
    }

    @Test
    public void anEmptyGroupLeavesTheGroupsAfterItTheirPages() {
        Context no3x5 = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String[] getStringArray(int id) {
                        return id == R.array.games_3x5 ? new String[0] : super.getStringArray(id);
                    }
                };
            }
        };
        GamePaginator pages = new GamePaginator(store, no3x5);
        // With the 3x5 list empty, category 3 opens nothing while category 4 keeps its first page,
        // so the empty group does not shift the groups after it.
        assertEquals(0, pages.getOpenGameCount(3));
        assertEquals(10, pages.getOpenGameCount(4));
    }

    @Test
    public void theNextPuzzleIsTheFirstUnsolvedInThisOrALaterGroup() {
        CandidateSolver next = new CandidateSolver(store, new GamePaginator(store, context).getCatalog());
        solve(0, 0, 12);
        store.markSolved(3, 0);
        GameInfo info = next.findNextCandidate(0);
        // Group 0 is finished, yet the search lands in group 3 rather than the unsolved group 1,
        // so later is not by group number; game 0 of group 3 is solved, so index 1 is next.
        assertEquals(3, info.getGroup());
        assertEquals(1, info.getIndex());
        solve(2, 0, 12);
        assertEquals(4, next.findNextCandidate(2).getGroup());
        solve(4, 0, 12);
        assertNull(next.findNextCandidate(2));
    }

    @Test
    public void adsStopAfterTwentyFourByFourTenFiveByFiveAndOneSixBySix() {
        AdsMessageTracker ads = new AdsMessageTracker(PreferenceManager.getDefaultSharedPreferences(context), database);
        // Each row misses one threshold by one, against 20 solves in category 1, 10 in category 2
        // and 1 in category 4.
        int[][] tooFew = {{19, 10, 1}, {20, 9, 1}, {20, 10, 0}};
        for (int[] solved : tooFew) {
            // The solves are wiped before each row so the counts do not pile up.
            context.deleteDatabase("Solutions");
            solve(1, 0, solved[0]);
            solve(2, 0, solved[1]);
            solve(4, 0, solved[2]);
            assertFalse(ads.isAdsEligible());
        }
        store.markSolved(4, 0);
        // The last row left 20, 10 and 0; one more category 4 solve reaches every threshold.
        assertTrue(ads.isAdsEligible());
        assertFalse(ads.wasAdsMessageShown());
        ads.markAdsMessageShown(true);
        assertTrue(ads.wasAdsMessageShown());
    }
}

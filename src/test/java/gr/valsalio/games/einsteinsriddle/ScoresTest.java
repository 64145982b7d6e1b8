/*
 * Tests the scores screen against the sign-in stub: solved counts per board size, the signed-in
 * and signed-out layouts, the leaderboard, silent sign-in on a later visit, and saved progress
 * brought back after the local database is gone. The stub keeps its signed-in flag in shared
 * preferences, so the state carries over between openScores calls.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import gr.valsalio.games.einsteinsriddle.puzzle.Board;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ScoresTest extends AppHarness {
    private ScoresActivity openScores() {
        EinsteinsRiddleActivity main = startMain();
        main.findViewById(R.id.connectButton).performClick();
        return startNext(main, ScoresActivity.class).get();
    }

    private static String text(ScoresActivity scores, int id) {
        return ((TextView) scores.findViewById(id)).getText().toString();
    }

    /**
     * Signed in, the name is the stub's fixed player name and the three action buttons are
     * VISIBLE; signed out, the name is empty and they are GONE, not INVISIBLE.
     */
    private static void assertSignedIn(ScoresActivity scores, boolean signedIn) {
        assertEquals(signedIn ? "Local player" : "", text(scores, R.id.user_name));
        assertEquals(signedIn ? "Sign out" : "Sign in", text(scores, R.id.button_sign_in_out));
        int actions = signedIn ? View.VISIBLE : View.GONE;
        assertEquals(actions, scores.findViewById(R.id.button_submit).getVisibility());
        assertEquals(actions, scores.findViewById(R.id.button_leaderboard).getVisibility());
        assertEquals(actions, scores.findViewById(R.id.button_saved_games).getVisibility());
    }

    @Test
    public void scoresSignInSubmitLeaderboardsAndSignOut() {
        store().markSolved(1, 0);
        store().markSolved(1, 5);
        store().markSolved(2, 1);
        store().markSolved(0, 1);
        ScoresActivity scores = openScores();
        // Categories 1, 2 and 4 feed the 4x4, 5x5 and 6x6 scores: two solves in 1 give 2, one in 2
        // gives 1, and the solve in category 0 counts toward none of them.
        assertEquals("2", text(scores, R.id.score_4x4));
        assertEquals("1", text(scores, R.id.score_5x5));
        assertEquals("0", text(scores, R.id.score_6x6));
        assertSignedIn(scores, false);

        scores.findViewById(R.id.button_sign_in_out).performClick();
        assertSignedIn(scores, true);
        scores.findViewById(R.id.button_submit).performClick();
        scores.findViewById(R.id.button_leaderboard).performClick();
        String board = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        // The leaderboard dialog lists each board id with the score submitted just before.
        assertEquals(true, board.contains("leaderboard_4x4: 2") && board.contains("leaderboard_5x5: 1"));

        // The next visit signs in silently, until a sign-out.
        scores = openScores();
        assertSignedIn(scores, true);
        scores.findViewById(R.id.button_sign_in_out).performClick();
        assertSignedIn(scores, false);
        assertSignedIn(openScores(), false);

        // A fragment made for a signed-in player opens in the signed-in view.
        scores = openScores();
        scores.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, ScoresFragment.newInstance("Local player", true, 0, 0, 0)).commit();
        scores.getSupportFragmentManager().executePendingTransactions();
        assertSignedIn(scores, true);
    }

    @Test
    public void savedGamesBringBackWhatTheDeviceLost() {
        String board = new Board(4, 4).encode();
        store().markSolved(2, 3);
        store().saveBoard(1, 4, board);
        ScoresActivity scores = openScores();
        scores.findViewById(R.id.button_sign_in_out).performClick();
        scores.findViewById(R.id.button_saved_games).performClick();

        // Deleting the database loses the earlier solve and board; the category 4 solve after it
        // exists only locally.
        app.deleteDatabase("Solutions");
        store().markSolved(4, 0);
        scores = openScores();
        assertEquals("0", text(scores, R.id.score_5x5));
        // No sign-in click is needed here, because the silent sign-in from the first visit still
        // holds.
        scores.findViewById(R.id.button_saved_games).performClick();
        assertEquals("1", text(scores, R.id.score_5x5));
        // The 6x6 count keeps the local solve made after the loss, so restoring adds to the
        // device's data rather than replacing it.
        assertEquals("1", text(scores, R.id.score_6x6));
        assertEquals(View.GONE, scores.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(board, store().getBoard(1, 4));
    }
}

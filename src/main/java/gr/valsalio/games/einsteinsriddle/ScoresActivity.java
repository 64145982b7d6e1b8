/*
 * Runs the scores screen. onCreate counts solved puzzles from the local store and hands them to
 * ScoresFragment, and the fragment's button callbacks drive the games service through GamesClient.
 * The account field is the shared sign-in state: onConnected sets it, onDisconnected clears it,
 * and the submit, leaderboard and saved-games calls each build a client from it. A silent sign-in
 * is tried on every resume, and SilentSignInListener handles its outcome. Saved-game sync merges
 * the cloud and local progress, writes the merge back and refreshes the shown scores.
 */
package gr.valsalio.games.einsteinsriddle;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.tasks.Task;

import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;

/**
 * Shows the player's scores, the solved puzzles of 4x4, 5x5 and 6x6, and connects them with the
 * games service: sign-in, leaderboards and saved games.
 */
public class ScoresActivity extends FragmentActivity implements ScoresFragmentListener {
  /**
   * Index i names the leaderboard for scores[i] from getScores, so the order 4x4, 5x5, 6x6 must
   * match groups 1, 2 and 4 there.
   */
  private static final String[] LEADERBOARDS = {"leaderboard_4x4", "leaderboard_5x5", "leaderboard_6x6"};
  private static final String SAVED_SOLUTIONS = "solutions";
  private static final String SAVED_BOARDS = "boards";

  /**
   * Created in onCreate; the callbacks below feed it scores, progress and the signed-out state.
   */
  ScoresFragment scoresFragment;
  private SolutionsManager progressStore;
  private GoogleSignInClient signInClient;
  /**
   * Null until onConnected runs and again after onDisconnected; every GamesClient here is built
   * from its current value.
   */
  private GoogleSignInAccount account;

  // Solved puzzles of the groups 1, 2 and 4: 4x4, 5x5 and 6x6.
  private int[] getScores() {
    // Each call queries the store afresh, so after a saved-games merge the counts include the
    // restored progress.
    return new int[] {progressStore.getSolvedGames(1).size(), progressStore.getSolvedGames(2).size(),
        progressStore.getSolvedGames(4).size()};
  }

  void handleException(Exception e, String message) {
    Log.e("ScoresActivity", message, e);
    // The toast joins the given context with the exception's own message, as in "Sign-in error: "
    // followed by that message.
    Toast.makeText(this, message + ": " + e.getMessage(), Toast.LENGTH_LONG).show();
  }

  void onConnected(GoogleSignInAccount signedIn) {
    // The account is stored first, so it is already set when the player lookup's listener runs.
    account = signedIn;
    new GamesClient(this, account).getCurrentPlayer().addOnCompleteListener(new PlayerListener(this));
  }

  void onDisconnected() {
    account = null;
    scoresFragment.showSignedOut();
  }

  @Override
  public void onSignIn() {
    Task<GoogleSignInAccount> task = signInClient.signIn();
    // The task's state is read at once, and any outcome other than success goes to
    // handleException.
    if (task.isSuccessful()) {
      onConnected(task.getResult());
    } else {
      handleException(task.getException(), "Sign-in error");
    }
  }

  @Override
  public void onSignOut() {
    signInClient.signOut().addOnCompleteListener(new SignOutListener(this));
  }

  @Override
  public void onSubmit() {
    GamesClient games = new GamesClient(this, account);
    int[] scores = getScores();
    for (int i = 0; i < scores.length; i++) {
      // One submission per board size; the score is the count of solved puzzles.
      games.submitScore(LEADERBOARDS[i], scores[i]);
    }
  }

  @Override
  public void onLeaderboard() {
    new GamesClient(this, account).showLeaderboards(this).addOnFailureListener(new LeaderboardsFailureListener(this));
  }

  // Merges the saved progress into this device's, which keeps what it has, then saves the merge.
  @Override
  public void onSavedGames() {
    scoresFragment.showProgress();
    GamesClient games = new GamesClient(this, account);
    Task<String> solutions = games.loadSnapshot(SAVED_SOLUTIONS);
    Task<String> boards = games.loadSnapshot(SAVED_BOARDS);
    // Nothing is restored unless both snapshots loaded, so solutions and boards are never merged
    // from one side only.
    if (solutions.isSuccessful() && boards.isSuccessful()) {
      // Solutions are restored before boards, and both before export, so the saved snapshots hold
      // the merged progress.
      progressStore.restoreSolutions(solutions.getResult());
      progressStore.restoreBoards(boards.getResult());
      games.saveSnapshot(SAVED_SOLUTIONS, progressStore.exportSolutions());
      games.saveSnapshot(SAVED_BOARDS, progressStore.exportBoards());
      int[] scores = getScores();
      scoresFragment.setScores(scores[0], scores[1], scores[2]);
    } else {
      // Reports the exception of the failed load; when both failed, the solutions one is shown.
      handleException(solutions.isSuccessful() ? boards.getException() : solutions.getException(), "Saved games error");
    }
    // Reached on both branches, so the progress indicator shown at the start is taken down either
    // way.
    scoresFragment.hideProgress();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The store must exist before getScores below, and the sign-in client must exist before
    // onResume uses it.
    progressStore = new SolutionsManager(new GameDatabase(getApplicationContext()));
    signInClient = new GoogleSignInClient(this);
    int[] scores = getScores();
    // The fragment starts with an empty first argument, false, and the three local counts.
    scoresFragment = ScoresFragment.newInstance("", false, scores[0], scores[1], scores[2]);
    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, scoresFragment).commit();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Tried on every resume, not only on creation, so the sign-in state is rechecked each time the
    // screen comes back.
    signInClient.silentSignIn().addOnCompleteListener(new SilentSignInListener(this));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Analytics.trackScreen only writes the activity's simple name to the debug log.
    Analytics.trackScreen(this);
  }
}

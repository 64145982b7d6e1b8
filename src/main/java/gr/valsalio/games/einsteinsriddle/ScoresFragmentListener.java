/*
 * Callbacks a host activity implements to receive the scores fragment's button actions.
 */
package gr.valsalio.games.einsteinsriddle;

public interface ScoresFragmentListener {
    void onSubmit();
    void onLeaderboard();
    void onSavedGames();
    void onSignIn();
    void onSignOut();
}

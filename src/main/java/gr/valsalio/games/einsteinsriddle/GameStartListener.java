/*
 * Starts a newly selected puzzle from a popup, but only while solveInProgress is set. It requests
 * an interstitial ad, hides the popup and clears the finished state. It then stores the
 * selection's category, index and parsed state on the activity and writes them into the activity's
 * intent extras. Finally it rebuilds the board and actions menu, saves the encoded board, hands a
 * new rule text builder and the state to the rules fragment, and reports the game event.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import gr.valsalio.games.einsteinsriddle.puzzle.GameInfo;
import gr.valsalio.games.einsteinsriddle.ui.PuzzleState;
import gr.valsalio.games.einsteinsriddle.ui.RuleTextBuilder;
import gr.valsalio.games.einsteinsriddle.ui.RulesFragment;

final class GameStartListener implements View.OnClickListener {
    private GameActivity activity;
    private View view;
    private GameInfo selection;
    GameStartListener(GameActivity activity, View view, GameInfo selection) {
        this.activity = activity;
        this.view = view;
        this.selection = selection;
    }

    @Override
    public final void onClick(View button) {
        // Clicks while solveInProgress is false return before anything changes.
        if (!activity.solveInProgress)
            return;

        if (activity.adManager != null) {
            activity.adManager.loadInterstitial(activity.getString(R.string.admob_intestitial_ad_unit_id));
        }

        Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.popup_hide);
        view.startAnimation(slideDown);
        activity.setPopupVisible(false);
        activity.setFinished(false);
        activity.category = selection.getGroup();
        activity.gameIndex = selection.getIndex();
        activity.game = PuzzleState.parse(selection.getGame());
        // Updating the activity's own intent means later reads of getIntent see this puzzle rather
        // than the one the activity was launched with.
        Intent intent = activity.getIntent();
        intent.putExtra("Game", selection.getGame());
        intent.putExtra("GameCategory", activity.category);
        intent.putExtra("GameIndex", activity.gameIndex);

        // Runs after activity.game is replaced; the menu, saved state and rule builder below are
        // all built from that same new state.
        activity.setUpBoard();

        activity.buildActionsMenu();
        String encoded = activity.game.getBoard().encode();
        activity.saveState(encoded);
        // The rule builder is recreated from the new game's grid, and the fragment receives both
        // state and builder before refreshRules draws the rules.
        activity.ruleBuilder = new RuleTextBuilder(activity.getResources(), activity.theme, activity.game.getGrid(), activity.cellIndexer);
        RulesFragment rulesFragment = (RulesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.rules_fragment);
        rulesFragment.setPuzzleState(activity.game);
        rulesFragment.setRuleBuilder(activity.ruleBuilder);
        rulesFragment.refreshRules();
        activity.trackGameEvent(activity.category, activity.gameIndex);
    }
}

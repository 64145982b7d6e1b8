/*
 * Handles a tap in the tabbed chooser's level grid. It first reports the category and position
 * through the activity, then starts GameActivity with the puzzle data and its place. Each listener
 * is bound to one category when it is built, and the position comes from the tap.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the tapped level of a category and opens it in the game screen.
 */
final class GameSelectClickListener implements AdapterView.OnItemClickListener {
    private GameSelectActivity activity;
    private int category;
    GameSelectClickListener(GameSelectActivity activity, int category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.trackGameEvent(category, position);
        Intent intent = new Intent(activity, GameActivity.class);
        // GameActivity is opened with three extras: the puzzle string from the category manager,
        // then its category and level index.
        intent.putExtra("Game", activity.categoryManager.getGame(category, position));
        intent.putExtra("GameCategory", category);
        intent.putExtra("GameIndex", position);
        activity.startActivity(intent);
    }
}

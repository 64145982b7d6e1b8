/*
 * Opens the game categories screen when clicked, by starting GameCategoriesActivity from the main
 * activity with an explicit intent.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;

final class GameCategoriesClickListener implements View.OnClickListener {
    private EinsteinsRiddleActivity activity;
    GameCategoriesClickListener(EinsteinsRiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity, GameCategoriesActivity.class);
        activity.startActivity(i);
    }
}

/*
 * Opens the scores screen when clicked, by starting ScoresActivity from the main activity with an
 * explicit intent.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;

final class ScoresClickListener implements View.OnClickListener {
    private EinsteinsRiddleActivity activity;
    ScoresClickListener(EinsteinsRiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity, ScoresActivity.class);
        activity.startActivity(i);
    }
}

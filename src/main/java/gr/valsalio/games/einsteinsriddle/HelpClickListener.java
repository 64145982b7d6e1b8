/*
 * Opens the help screen when clicked, by starting HelpActivity from the main activity with an
 * explicit intent.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    private EinsteinsRiddleActivity activity;
    HelpClickListener(EinsteinsRiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, HelpActivity.class);
        activity.startActivity(i);
    }
}

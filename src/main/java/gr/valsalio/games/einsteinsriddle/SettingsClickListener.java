/*
 * Opens the settings screen when clicked, by starting SettingsActivity from the main activity with
 * an explicit intent.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private EinsteinsRiddleActivity activity;
    SettingsClickListener(EinsteinsRiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(this.activity, SettingsActivity.class);
        activity.startActivity(i);
    }
}

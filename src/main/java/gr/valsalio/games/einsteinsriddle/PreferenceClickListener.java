/*
 * Opens the consent form when the preference is clicked, using the ConsentManager instance for the
 * activity's base context.
 */
package gr.valsalio.games.einsteinsriddle;

import android.preference.Preference;

import gr.valsalio.consent.ConsentManager;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    private SettingsActivity activity;
    PreferenceClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preferenceScreen) {
        ConsentManager.getInstance(activity.getBaseContext()).showConsentForm(activity);
        // Returning true reports the click as handled.
        return true;
    }
}

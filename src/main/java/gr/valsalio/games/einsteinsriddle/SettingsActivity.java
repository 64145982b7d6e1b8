package gr.valsalio.games.einsteinsriddle;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The game's settings; the consent entry reopens the consent form.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null when preferences.xml has no "Consent" key, and the call then
        // throws.
        findPreference("Consent").setOnPreferenceClickListener(new PreferenceClickListener(this));
    }
}

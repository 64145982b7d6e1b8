/*
 * Stores the toggle's inverted state in the default shared preferences. The key comes from the
 * activity's getChristmasMessageKey for the current calendar year.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import java.util.Calendar;

final class YearPreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    private EinsteinsRiddleActivity activity;
    YearPreferenceToggleListener(EinsteinsRiddleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton toggle, boolean isChecked) {
        Calendar cal = Calendar.getInstance();
        String enabledPreference = activity.getChristmasMessageKey(cal.get(Calendar.YEAR));
        // A null or empty key skips the write, so for such a year toggling changes no preference.
        if ((enabledPreference != null) && (enabledPreference.length() > 0)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            SharedPreferences.Editor editor = preferences.edit();
            // Stores !isChecked, so checking the toggle writes false; apply saves in the
            // background without blocking the click.
            editor.putBoolean(enabledPreference, !isChecked);
            editor.apply();
        }
    }
}

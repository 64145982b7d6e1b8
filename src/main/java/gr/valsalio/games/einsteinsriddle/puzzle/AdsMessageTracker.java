/*
 * Decides whether a notice may be offered, based on solution counts read through GameDatabase, and
 * records whether it has appeared under one SharedPreferences key that wasAdsMessageShown reads
 * back.
 */
package gr.valsalio.games.einsteinsriddle.puzzle;

import android.content.SharedPreferences;
import android.util.Log;

import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;

public final class AdsMessageTracker {
	private SharedPreferences preferences;
	private GameDatabase database;
	
	public AdsMessageTracker(SharedPreferences prefs, GameDatabase db) {
		database = db;
		preferences = prefs;
	}
	
	public final void markAdsMessageShown(boolean shown) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("AdsMessageAppeared", true);
		editor.commit();
	}
	
	public final boolean isAdsEligible() {
		int[] solved;
		try {
			database.open();
			solved = database.countSolutions(new int[] {1, 2, 4});
			database.close();
		} catch (Exception e) {
			Log.e("SolutionsCounter", e.getMessage());
			// Any failure while opening or counting yields false, so the notice is not offered.
			return false;
		}
		
		Log.d("SolutionsCounter", "Solutions: " + solved[0] + ", " + solved[1] + ", " + solved[2]);
		
		// All three counts must pass: 20, 10 and 1 gives true, while 25, 9 and 3 gives false
		// because the second count is below 10.
		if (solved[0] >= 20 && solved[1] >= 10 && solved[2] > 0) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public final boolean wasAdsMessageShown() {
		return preferences.getBoolean("AdsMessageAppeared", false);
	}
}

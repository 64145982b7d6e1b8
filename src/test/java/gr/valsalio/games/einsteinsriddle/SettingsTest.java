/*
 * Tests that settings reach the game screen: unsorted text rules in the numbers theme with the
 * screen kept on, icon rules in one grid, changes made from the game's own menu applied on resume,
 * and the consent entry reopening the form. Each preference is changed through its Preference
 * object before a game is opened or resumed.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.AlertDialog;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import gr.valsalio.games.einsteinsriddle.ui.RuleCell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppHarness {
    private SettingsActivity openSettings() {
        EinsteinsRiddleActivity main = startMain();
        main.findViewById(R.id.settingsButton).performClick();
        return startNext(main, SettingsActivity.class).get();
    }

    /**
     * The cast fails if the key names a preference that is not a checkbox.
     */
    private static void check(SettingsActivity settings, String key, boolean checked) {
        ((CheckBoxPreference) settings.findPreference(key)).setChecked(checked);
    }

    @Test
    public void rulesAsTextUnsortedInNumbersWithTheScreenKeptOn() {
        SettingsActivity settings = openSettings();
        check(settings, "IconRules", false);
        check(settings, "SortRules", false);
        check(settings, "KeepScreenOn", true);
        ((ListPreference) settings.findPreference("Theme")).setValue("numbers");

        GameActivity game = openGame(0, 0).get();
        ListView rules = game.findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, rules.getVisibility());
        // The puzzle's first clue: value 0 of row 2 next to value 0 of row 1.
        assertEquals("C0 is next to B0.", ((RuleCell) rules.getAdapter().getItem(0)).getText());
        // The keep-screen-on setting shows up as the window flag on the game.
        assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        cell(game, 0, 0).performClick();
        // With the numbers theme a value is named by its row letter and number, so the first cell
        // offers A0 to A2.
        assertEquals(Arrays.asList("A0", "A1", "A2"), menu());
    }

    @Test
    public void iconRulesInOneGrid() {
        check(openSettings(), "UseGridView01", true);
        GameActivity game = openGame(0, 0).get();
        GridView rules = game.findViewById(R.id.rules_gridview);
        assertEquals(View.VISIBLE, game.findViewById(R.id.icon_rules_container).getVisibility());
        assertEquals(4, rules.getAdapter().getCount());
    }

    @Test
    public void theGamesSettingsEntryAppliesANewThemeOnReturn() {
        ActivityController<GameActivity> game = openGame(0, 0);
        game.get().findViewById(R.id.actions_button).performClick();
        pick("Settings");
        SettingsActivity settings = startNext(game.get(), SettingsActivity.class).get();
        ((ListPreference) settings.findPreference("Theme")).setValue("numbers");
        check(settings, "UseGridView01", true);
        // Pausing and resuming stands in for coming back from settings; the new theme and grid
        // layout must be applied on resume.
        game.pause().resume();
        assertEquals(View.VISIBLE, game.get().findViewById(R.id.location_rules_view).getVisibility());
        cell(game.get(), 0, 0).performClick();
        assertEquals(Arrays.asList("A0", "A1", "A2"), menu());
    }

    @Test
    public void theConsentEntryReopensTheConsentForm() {
        SettingsActivity settings = openSettings();
        // Opening settings goes through the main screen, which shows the consent form on a first
        // start; it is dismissed so the form opened next can be told apart from it.
        AlertDialog firstStart = (AlertDialog) ShadowDialog.getLatestDialog();
        firstStart.dismiss();
        // Clicks position 5 of the preferences list, which this test takes as the consent entry,
        // so reordering the preferences breaks it.
        settings.getListView().performItemClick(null, 5, 5);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(firstStart, form);
        assertTrue(form.isShowing());
    }
}

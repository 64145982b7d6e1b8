package gr.valsalio.games.einsteinsriddle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import gr.valsalio.consent.ConsentManager;
import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a player does: the main screen first, then the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppHarness {
    /** Solutions, row by row, of the first two 3x3 puzzles, the first 4x4, 3x5 and 6x6 ones */
    static final String[] SOLVED_3X3_0 = {"021", "201", "210"};
    static final String[] SOLVED_3X3_1 = {"210", "201", "102"};
    static final String[] SOLVED_4X4_0 = {"3012", "3021", "3021", "3201"};
    /**
     * Each string is one attribute row, and digit i is the value in column i.
     */
    static final String[] SOLVED_6X6_0 = {"523401", "432150", "435201", "401532", "350421", "210345"};

    Application app;

    @Before
    public void freshProcess() throws Exception {
        // The consent manager lives as long as the process; each test is a new one.
        Field instance = ConsentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The static field is found by name, so renaming it in ConsentManager makes every test
        // fail with NoSuchFieldException.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    SolutionsManager store() {
        // Each call builds a new manager on the app's database, so it sees what the activities
        // wrote.
        return new SolutionsManager(new GameDatabase(app));
    }

    static void idle() {
        // Robolectric's paused main looper holds posted tasks until this runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    EinsteinsRiddleActivity startMain() {
        return Robolectric.buildActivity(EinsteinsRiddleActivity.class).setup().get();
    }

    /** Starts the activity that the given one has just asked for, checking its type. */
    static <T extends Activity> ActivityController<T> startNext(Activity from, Class<T> type) {
        // Returns the next started intent and removes it, so a second call sees the one after.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Opens a level the way the categories screen does, after the main screen's start. */
    ActivityController<GameActivity> openGame(int category, int level) {
        // The main screen starts first, as it does for a player, before the categories screen.
        startMain();
        GameCategoriesActivity categories = Robolectric.buildActivity(GameCategoriesActivity.class).setup().get();
        categories.openGame(category, level);
        ActivityController<GameActivity> game = startNext(categories, GameActivity.class);
        // Runs the game's posted work so the board is laid out before the test uses it.
        idle();
        return game;
    }

    static PopupWindow popup() {
        // The latest popup may already be closed, so callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Titles of the open popup menu's items */
    static List<String> menu() {
        List<String> titles = new ArrayList<String>();
        // Each child of the popup's content is one TextView item, in menu order.
        ViewGroup items = (ViewGroup) popup().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** Taps the item of the open popup menu with the given title. */
    static void pick(String title) {
        int index = menu().indexOf(title);
        // Also fails when the title is found only in an older popup that has closed.
        if (index < 0 || !popup().isShowing()) {
            fail("No menu item " + title + " in " + menu());
        }
        ((ViewGroup) popup().getContentView()).getChildAt(index).performClick();
    }

    static View cell(GameActivity game, int position, int row) {
        // Cells are stored row by row. Example: size 4, row 1, position 2 gives index 6.
        return game.cellViews.get(row * game.game.getSize() + position);
    }

    /** Taps a cell and, when its menu opens, picks the value; a single choice is set by the tap. */
    static void play(GameActivity game, int position, int row, int value) {
        PopupWindow before = popup();
        cell(game, position, row).performClick();
        // A new showing popup means the tap opened a menu. Otherwise the tap set or cleared the
        // cell itself.
        if (popup() != before && popup().isShowing()) {
            pick(game.cellIndexer.getName(row, value));
        }
    }

    static void solve(GameActivity game, String... rows) {
        for (int row = 0; row < rows.length; row++) {
            for (int position = 0; position < rows[row].length(); position++) {
                // One character per column, so values run from 0 to 9.
                play(game, position, row, rows[row].charAt(position) - '0');
            }
        }
    }

    /** Counts the views below the given one whose background is the given colour. */
    static int countColoured(View view, int colour) {
        // Only plain colour backgrounds count, and the given view counts itself.
        int count = view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == colour ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countColoured(((ViewGroup) view).getChildAt(i), colour);
            }
        }
        return count;
    }
}

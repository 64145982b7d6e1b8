/*
 * Tests the two level choosers. The paged categories screen is checked for its tab titles,
 * open-level counts and level colours, for the extras a tapped level starts GameActivity with, and
 * for tab marks that follow the pager. The tabbed GameSelectActivity is checked to open a level
 * from its second tab. Store categories and tab positions differ: tab 2 (4x4) opens category 1,
 * and chooser tab 1 (3x5) opens category 3.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoriesTest extends AppHarness {
    /**
     * Depth-first search for the first GridView at or below the view; returns null when there is
     * none.
     */
    private static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = grid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private static GridView page(GameCategoriesActivity categories, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // which finds the page without going through the adapter.
        return grid(categories.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView());
    }

    private static int colour(View level) {
        // Level backgrounds are expected to be plain colours; any other drawable fails the cast.
        return ((ColorDrawable) level.getBackground()).getColor();
    }

    private void assertOpens(Intent intent, int category, int level, int catalog) {
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching category or level 0.
        assertEquals(category, intent.getIntExtra("GameCategory", -1));
        assertEquals(level, intent.getIntExtra("GameIndex", -1));
        // The Game extra must be the catalog entry at the level's index.
        assertEquals(app.getResources().getStringArray(catalog)[level], intent.getStringExtra("Game"));
    }

    @Test
    public void tabsShowTheOpenLevelsAndALevelOpensItsPuzzle() {
        // Ten 3x3 solves complete its first page, and the single solved 4x4 level, 2, sets up the
        // colour check below.
        for (int i = 0; i < 10; i++) {
            store().markSolved(0, i);
        }
        store().markSolved(1, 2);
        startMain();
        GameCategoriesActivity categories = Robolectric.buildActivity(GameCategoriesActivity.class).setup().get();
        idle();
        ViewPager pager = categories.findViewById(R.id.pager);
        // The indicator's first child holds one view per tab, in title order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) categories.findViewById(R.id.indicator)).getChildAt(0);
        String[] titles = {"3x3", "3x5", "4x4", "5x5", "6x6"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }
        // A whole page solved opens the rest of 3x3.
        assertEquals(12, page(categories, 0).getAdapter().getCount());

        // A tap on tab 2 moves the pager to the same position and marks that tab.
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        GridView levels = page(categories, 2);
        // Only ten 4x4 levels are open, because one solve does not open more.
        assertEquals(10, levels.getAdapter().getCount());
        // The solved level 2 differs in colour from the unsolved levels 1 and 3, which share a
        // colour.
        assertNotEquals(colour(levels.getChildAt(1)), colour(levels.getChildAt(2)));
        assertEquals(colour(levels.getChildAt(1)), colour(levels.getChildAt(3)));

        // Passes the item view, position 3 and id 3, so level 3 of category 1 opens with its
        // games_4x4 entry.
        levels.performItemClick(levels.getChildAt(3), 3, 3);
        assertOpens(shadowOf(categories).getNextStartedActivity(), 1, 3, R.array.games_4x4);

        // A swipe moves the marked tab.
        pager.setCurrentItem(4);
        assertTrue(tabs.getChildAt(4).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void theTabbedChooserOpensALevel() {
        // The chooser builds its own tabs; tab 1 holds the 3x5 grid, whose taps carry category 3.
        GameSelectActivity chooser = Robolectric.buildActivity(GameSelectActivity.class).setup().get();
        TabHost tabs = chooser.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        GridView levels = (GridView) tabs.getCurrentView();
        // A null view is enough, because GameSelectClickListener uses only the position.
        levels.performItemClick(null, 4, 4);
        assertOpens(shadowOf(chooser).getNextStartedActivity(), 3, 4, R.array.games_3x5);
    }
}

/*
 * Checks the ad banner on the game screen. With 20 solved 4x4 and 10 solved 5x5 puzzles stored, a
 * 6x6 game still shows a banner above the rules. Solving that 6x6 puzzle then switches ads off for
 * games opened afterwards.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppHarness {
    @Test
    public void theBannerShowsUntilEnoughSolvesTurnAdsOff() {
        // Store groups 1 and 2 are 4x4 and 5x5, and these are the counts the ads rule needs from
        // them.
        for (int i = 0; i < 20; i++) {
            store().markSolved(1, i);
        }
        for (int i = 0; i < 10; i++) {
            store().markSolved(2, i);
        }
        // Category 4 is 6x6; no 6x6 puzzle is solved yet, so the rule is one solve short.
        GameActivity game = openGame(4, 0).get();
        ViewGroup banner = game.findViewById(R.id.banner_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getHeight() > 0);
        assertEquals(banner.getHeight(), game.adHeight);
        View rules = game.findViewById(R.id.rules);
        View board = game.findViewById(R.id.board);
        assertEquals(banner.getBottom(), rules.getTop());
        // Rules and board together fill the screen height left below the banner; for example, a
        // 100-pixel banner leaves screenHeight minus 100 for them.
        assertEquals(game.screenHeight - banner.getHeight(), rules.getHeight() + board.getHeight());

        // The first 6x6 solve completes the ads rule: 20 of 4x4, 10 of 5x5 and one of 6x6.
        solve(game, SOLVED_6X6_0);
        TextView message = game.findViewById(R.id.game_solved_message);
        assertEquals("Well done!\nAds are now disabled.", message.getText().toString());
        // A freshly opened level must show no banner child at all, not only a hidden banner.
        banner = openGame(4, 1).get().findViewById(R.id.banner_layout);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }
}

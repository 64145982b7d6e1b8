/*
 * Shows the puzzle categories as pages in a ViewPager, with a tab indicator, through
 * CategoryPagerAdapter. openGame records an analytics event and starts GameActivity with the
 * "Game", "GameCategory" and "GameIndex" extras that GameActivity reads in onResume. onResume
 * rebuilds the analytics label and recomputes the open game counts.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import gr.valsalio.games.einsteinsriddle.puzzle.GamePaginator;
import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;

public class GameCategoriesActivity extends FragmentActivity {

  public SolutionsManager progressStore;
  public GamePaginator categoryManager;

  private GameDatabase dbHelper;
  private String analyticsLabel;

  public final void openGame(int category, int level) {
	// Uses the label built in the latest onResume; the event value is the level.
	Analytics.trackEvent(this, GameVariant.variant, analyticsLabel, "category"+category+" game"+level, (long)level);
    // The encoded puzzle text travels as the "Game" extra and is parsed by the game screen.
    String sGame = categoryManager.getGame(category, level);
    Intent inc = new Intent(this, GameActivity.class);
    inc.putExtra("Game", sGame);
    inc.putExtra("GameCategory", category);
    inc.putExtra("GameIndex", level);
    startActivity(inc);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.game_categories);
    
    // The adapter receives this activity before categoryManager is assigned further down in
    // onCreate.
    CategoryPagerAdapter adapter = new CategoryPagerAdapter(this, getSupportFragmentManager());
    ViewPager pager = (ViewPager)findViewById(R.id.pager);
    pager.setAdapter(adapter);

    TabPageIndicator titleIndicator = (TabPageIndicator)findViewById(R.id.indicator);
    titleIndicator.setViewPager(pager);
    
    dbHelper = new GameDatabase(getApplicationContext());
    progressStore = new SolutionsManager(dbHelper);
    categoryManager = new GamePaginator(progressStore, getApplicationContext());
  }
  
  @Override
  public void onResume() {
    super.onResume();

    SharedPreferences ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    String r = ed.getString("Theme", "icons");
    boolean useIcons = ed.getBoolean("IconRules", false);
    boolean useGrid = ed.getBoolean("UseGridView01", false);
    analyticsLabel = r + (useIcons ? " icons " : " text ") + (useGrid ? "grid" : "");
    
	// Recomputed on every resume, so returning from a game picks up solves that the game recorded.
	categoryManager.computeOpenGameCounts();
  }
  
  @Override
  public void onStart() {
    super.onStart();
    Analytics.trackScreen(this);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

}

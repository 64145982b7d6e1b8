/*
 * Shows one tab per puzzle category. Each tab holds a GridView of level buttons whose
 * LevelButtonAdapter gets the category's open game count and its solved games, and whose click
 * listener gets the category index. Tabs are added in the order 0, 3, 1, 2, 4, so tab position and
 * category index differ. Both arrays are indexed by category. onResume recomputes the open counts
 * and gives every grid a new adapter.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.TabActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import gr.valsalio.games.einsteinsriddle.puzzle.GamePaginator;
import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;
import gr.valsalio.games.einsteinsriddle.ui.LevelButtonAdapter;

public class GameSelectActivity extends TabActivity {

  GamePaginator categoryManager;
  private SolutionsManager progressStore;
  private GameDatabase dbHelper;
  String analyticsLabel;

  private TabHost tabHost;
  /**
   * Indexed by category index, not by tab position.
   */
  private LevelButtonAdapter[] gridAdapters;
  private GridView[] grids;

  // TabSpecs build helpers
  private View createGrid(int gridIndex) {
    // The inflated game_select layout is cast to GridView, so its root must be a GridView.
    GridView gridView = (GridView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.game_select, null);
    LevelButtonAdapter ba =
        new LevelButtonAdapter(this, categoryManager.getOpenGameCount(gridIndex), progressStore.getSolvedGames(gridIndex));
    gridAdapters[gridIndex] = ba;
    grids[gridIndex] = gridView;

    gridView.setAdapter(ba);
    // Clicks are reported with this grid's category index.
    gridView.setOnItemClickListener(new GameSelectClickListener(this, gridIndex));
    return gridView;
  }

  private void addTab(View contentView, String label) {
    View tab = LayoutInflater.from(tabHost.getContext()).inflate(R.layout.tabs_bg, null);
    TextView tv = (TextView)tab.findViewById(R.id.tabsText);
    tv.setText(label);
    
    // The label is both the tab tag and its text; TabViewFactory supplies the grid as the tab
    // content.
    TabHost.TabSpec spec = tabHost.newTabSpec(label).setIndicator(tab).setContent(new TabViewFactory(this, contentView));
    
    tabHost.addTab(spec);
  }

  // Reports the selected game to analytics.
  void trackGameEvent(int category, int level) {
    // Same action format as the game screen, for example "category1 game4" with value 4.
    Analytics.trackEvent(this, GameVariant.variant, analyticsLabel, "category"+category+" game"+level, (long)level);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.game_select_tabs);
    tabHost = (TabHost) findViewById(android.R.id.tabhost);
    dbHelper = new GameDatabase(getApplicationContext());
    progressStore = new SolutionsManager(dbHelper);
    categoryManager = new GamePaginator(progressStore, getApplicationContext());
    // Sized to the group count. onResume sets an adapter on grids[kk] for every index below that
    // count, so each category index needs its createGrid call here.
    gridAdapters = new LevelButtonAdapter[categoryManager.getGroupCount()];
	grids=new GridView[categoryManager.getGroupCount()];
    addTab(createGrid(0), getResources().getString(R.string.g3x3));
    // The second tab shows category 3, labelled 3x5; categories 1 and 2 follow it.
    addTab(createGrid(3), getResources().getString(R.string.g3x5));
    addTab(createGrid(1), getResources().getString(R.string.g4x4));
    addTab(createGrid(2), getResources().getString(R.string.g5x5));
    addTab(createGrid(4), getResources().getString(R.string.g6x6));
  }
  
  @Override
  public void onResume() {
    super.onResume();
    SharedPreferences ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    String r = ed.getString("Theme", "icons");
    boolean useIcons = ed.getBoolean("IconRules", false);
    boolean useGrid = ed.getBoolean("UseGridView01", false);
    analyticsLabel = r + (useIcons ? " icons " : " text ") + (useGrid ? "grid" : "");
    
    // Counts are recomputed before the adapters are rebuilt, so unlocks and solves made in a game
    // show on return.
    categoryManager.computeOpenGameCounts();
    for (int kk=0; kk < categoryManager.getGroupCount(); kk++) {
      LevelButtonAdapter ba =
          new LevelButtonAdapter(this, categoryManager.getOpenGameCount(kk), progressStore.getSolvedGames(kk));
      gridAdapters[kk] = ba;
      grids[kk].setAdapter(ba);
		}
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

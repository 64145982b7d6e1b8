/*
 * Runs one puzzle screen. onResume reads the encoded game, its category and its index from the
 * intent extras, builds the storage and ads helpers, and reads the saved rules height before it
 * calls setUpBoard; setUpBoard depends on all of these being set first. setUpBoard restores saved
 * progress, measures the screen, may show a banner, sizes the rules and board sections, then
 * builds a table of cell ImageViews and one popup menu per row. A value picked for a cell goes
 * through setCellValue, which updates the PuzzleState and calls checkSolved; that asks the
 * RulesFragment whether the state is solved and shows the solved panel at most once per game.
 * onPause encodes the board and writes it both to shared preferences and to the SolutionsManager.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentStatus;

import gr.valsalio.ads.AdBanner;
import gr.valsalio.ads.AdNetwork;
import gr.valsalio.consent.ConsentManager;
import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;
import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;
import gr.valsalio.games.einsteinsriddle.puzzle.AdsMessageTracker;
import gr.valsalio.games.einsteinsriddle.puzzle.Board;
import gr.valsalio.games.einsteinsriddle.puzzle.CategoryStats;
import gr.valsalio.games.einsteinsriddle.puzzle.GameInfo;
import gr.valsalio.games.einsteinsriddle.puzzle.GamePaginator;
import gr.valsalio.games.einsteinsriddle.ui.CandidateSolver;
import gr.valsalio.games.einsteinsriddle.ui.CellIndexer;
import gr.valsalio.games.einsteinsriddle.ui.CellRenderer;
import gr.valsalio.games.einsteinsriddle.ui.PuzzleState;
import gr.valsalio.games.einsteinsriddle.ui.RuleLayoutSizer;
import gr.valsalio.games.einsteinsriddle.ui.RuleTextBuilder;
import gr.valsalio.games.einsteinsriddle.ui.RulesFragment;
import popup.action.menu.ActionItem;
import popup.action.menu.ActionMenu;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class GameActivity extends FragmentActivity {

  /**
   * Set in setUpBoard from the display size and passed to RuleLayoutSizer.
   */
  private int screenWidth;
  int screenHeight;
  int category;

  /**
   * Banner height in pixels, subtracted from screenHeight before the layout is sized; onCreate
   * starts it at 0, and it keeps its last value when setUpBoard creates no banner.
   */
  int adHeight;
  int gameIndex;
  int selectedCellIndex = -1;
  private CellRenderer numberRenderer;
  CellIndexer cellIndexer;
  private CandidateSolver progressTracker;
  /**
   * One ActionMenu per board row, in row order, rebuilt by every buildMenus call.
   */
  List<ActionMenu> rowMenus;
  PuzzleState game;
  SolutionsManager progressStore;
  RuleTextBuilder ruleBuilder;
  /**
   * Only written out, under the "GameStarted" key, by saveState.
   */
  boolean gameStarted = false;

  /**
   * Built in onResume from the theme and two preferences; with the defaults ("icons", false,
   * false) it is "icons text ".
   */
  String analyticsLabel;

  /**
   * "numbers" makes cells and menu icons use bitmaps drawn by CellRenderer; any other value uses
   * image resources from CellIndexer.
   */
  String theme = "icons";

  /**
   * Read from the "RulesHeight" preference in onResume and handed to RuleLayoutSizer; saveState
   * writes the sizer's first extent back under that key.
   */
  int rulesHeight=0;
  boolean rulesVisible = true;

  // Board cells' layout fields
  List<ImageView> cellViews;
  RuleLayoutSizer boardLayout;
  private GamePaginator categoryManager;
  private AdsMessageTracker adsState;

  /**
   * refreshCells gives the selected background to every cell in this column; -1 matches no column.
   */
  int selectedColumn = -1;

  /**
   * Gate for the solved panel in checkSolved; while true, a further solve only shows a toast.
   */
  boolean solvedDialogShown = false;
  /**
   * True while the solved panel is on screen, set by checkSolved and setPopupVisible.
   */
  boolean solveInProgress = false;
  ActionMenu menu;

  private GameDatabase dbHelper;

  ViewGroup bannerLayout;
  /**
   * Null when no banner was created, and set back to null once the ads notice has been shown in
   * checkSolved.
   */
  AdBanner adManager;

  // Initialises user interface.
  final void setUpBoard() {
    // Still empty when layoutBoard runs below, so that call only sizes the rules and board
    // sections; cells get their size as buildBoardTable creates them.
    cellViews = new ArrayList<ImageView>();
    cellIndexer = new CellIndexer(getResources(), game.getGrid());
    // Restore the saved progress of this game.
    loadGame(progressStore.getBoard(category, gameIndex));

    Display display = getWindowManager().getDefaultDisplay();
    // Display.getSize(Point) is looked up at run time; if the lookup or the call throws, the older
    // getWidth and getHeight values are used.
    try {
      // Attempts to use the newer getSize method, looked up by reflection.
      Method method;
      method = Display.class.getMethod("getSize", Point.class);
      Point sz = new Point();
      method.invoke(display, sz);
      screenWidth = sz.x;
      screenHeight = sz.y;
    } catch (Exception ex) {
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
    }

    bannerLayout = (ViewGroup) findViewById(R.id.banner_layout);
    // A banner is made only for players who are not ads eligible and only when the layout holds no
    // views yet. An eligible player gets the section hidden. A non-eligible player whose layout
    // already has views keeps its current visibility.
    if (!adsState.isAdsEligible() && bannerLayout.getChildCount() == 0) {
      bannerLayout.setVisibility(View.VISIBLE);
	  boolean personalized = ConsentManager.getInstance(getBaseContext()).getStatus().equals(ConsentStatus.PERSONALIZED);
      adManager = new AdBanner(this, bannerLayout, personalized);
      adManager.setNetwork(AdNetwork.AdMob);
      adManager.loadBanner();
      adManager.setAdListener(new AdHeightListener(this));
      adHeight = adManager.getAdHeight();
      adManager.setInterstitialUnitId(getString(R.string.admob_intestitial_ad_unit_id));
      Log.d("GameActivity", "ad height = "+adHeight);
    } else if (adsState.isAdsEligible()) {
      bannerLayout.setVisibility(View.GONE);
    }
    
    // The height given to the sizer excludes the banner, so the rules and board share what is
    // left.
    boardLayout = new RuleLayoutSizer(this, game.getSize(), game.getWidth(), rulesHeight, screenWidth, screenHeight-adHeight);
    layoutBoard();
    
    buildBoardTable();

    // Build menus on the board cells.
    buildMenus();

    // Install the cell content renderer.
    numberRenderer = new CellRenderer(getResources());
    // numberRenderer is created after buildBoardTable and buildMenus, which use it only when theme
    // is "numbers". theme starts as "icons" and onResume changes it only after setUpBoard, so the
    // first pass never reaches the renderer.
    ruleBuilder = new RuleTextBuilder(getResources(), theme, game.getGrid(), cellIndexer);

  }

  // Displays an image in a cell.
  final void showCellImage(ImageView cell, int row, int index) {
    int resource;
    // Numbers are drawn at the current tile size; the icon path looks up a drawable by property
    // row and value index.
    if (theme.equals("numbers")) {
      cell.setImageBitmap(numberRenderer.renderCell(boardLayout.getTileSize(), row, index));
      return;
    }
    resource = cellIndexer.getImageResource(row, index);
    cell.setImageResource(resource);
  }

  // Reports the opened game to analytics.
  void trackGameEvent(int categoryIndex, int gameNumber) {
    // For category 2, game 7 the action is "category2 game7" and the event value is 7.
    Analytics.trackEvent(this, GameVariant.variant, analyticsLabel, "category" + categoryIndex + " game" + gameNumber, (long) gameNumber);
  }

  // The solved popup holds the board while it shows; hidden, it leaves the board as it slides out.
  void setPopupVisible(boolean visible) {
    solveInProgress = visible;
    if (!visible) {
      // Removes the panel that checkSolved added to game_root.
      ViewGroup root = (ViewGroup) findViewById(R.id.game_root);
      root.removeView(root.findViewById(R.id.game_solved));
    }
  }

  // Whether this puzzle's solved popup was shown; false lets the next game's solve show it again.
  void setFinished(boolean finished) {
    solvedDialogShown = finished;
  }

  // Sets or clears the value of a cell, then checks whether the puzzle is solved.
  void setCellValue(ImageView cell, int column, int row, int value) {
    // Values 0 to height-1 fill the cell. Anything else clears it, including the clear item that
    // buildMenus gives the id equal to the height; with height 5, id 5 fails the test and clears
    // the cell. Every change re-checks the solution.
    if (value < game.getHeight() && value != Board.EMPTY) {
      showCellImage(cell, row, value);
      game.setCell(column, row, value);
    } else {
      cell.setImageResource(R.drawable.unknown);
      game.clearCell(column, row);
    }
    checkSolved();
  }

  // Loads previously persisted state (board progress).
  final void loadGame(String oldState) {
    Board loadedBoard;
    // Null means no saved progress, and the board parsed from the intent stays as it is.
    if (oldState != null) {
      loadedBoard = new Board(oldState);
      // Re-load the board only if size and rows are equal.
      if (loadedBoard.getColumns() == game.getSize() && loadedBoard.getRows() == game.getWidth()) {
        game.setBoard(loadedBoard);
      }
    }
  }

  // Sets the dimensions and layout of Rules and Board sections.
  final void layoutBoard() {
    View rules = findViewById(R.id.rules);
    View board = findViewById(R.id.board);
    // Explicit sizes are set only when the sizer reports that the sections do not fit on their
    // own; the rules go below the banner and the board below the rules.
    if (!boardLayout.isFitting()) {
      RelativeLayout.LayoutParams rulesParams = new RelativeLayout.LayoutParams(boardLayout.getSecondSize(), boardLayout.getFirstExtent());
	  rulesParams.addRule(RelativeLayout.BELOW,R.id.banner_layout);
      rules.setLayoutParams(rulesParams);
      RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(boardLayout.getTotalSize(), boardLayout.getSecondExtent());
      boardParams.addRule(RelativeLayout.BELOW, rules.getId());
      board.setLayoutParams(boardParams);
    }
    if (cellViews != null && cellViews.size() > 0) {
      // Set individual cells to exact calculated dimensions necessary for the board to fit the screen.
      int cellPadding = boardLayout.getSpacing();
      // The view is the tile minus padding on both sides; a tile of 60 with spacing 4 gives 52 by
      // 52 views.
      int cellWidth = boardLayout.getTileSize() - cellPadding * 2;
      TableRow.LayoutParams lp = new TableRow.LayoutParams(cellWidth, cellWidth);
      for (ImageView cv : cellViews) {
        cv.setLayoutParams(lp);
      }
    }
  }

  // Stores Game (progress) to the system
  final void saveState(String newBoard) {
    // Numbers are stored as strings; onResume reads RulesHeight back with Integer.parseInt. commit
    // writes synchronously.
    SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
    ed.putBoolean("GameStarted", gameStarted);
    ed.putString("Board", newBoard);
    ed.putString("GameId", String.format("%d", gameIndex));
    ed.putString("GameCategory", String.format("%d", category));
    ed.putString("RulesHeight", String.format("%d", boardLayout.getFirstExtent()));
    ed.commit();
  }

  // Attempts to verify if there is a valid solution to the puzzle
  final void checkSolved() {
    String message;
    RulesFragment rulesFragment = (RulesFragment) getSupportFragmentManager().findFragmentById(R.id.rules_fragment);
    // A true result from the fragment takes the solved path.
    if (rulesFragment.applyState(game)) {
      if (!solvedDialogShown) {
        // Playing has been completed, show "solved" dialog once!
        solveInProgress = true;
        // Recorded before findNextCandidate and getCategoryStats run below, so their results can
        // include this solve.
        progressStore.markSolved(category, gameIndex);
        progressStore.saveBoard(category, gameIndex, game.getBoard().encode());
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.game_solved, null, false);
        GameInfo nextGame = progressTracker.findNextCandidate(category);
        Button nextGameBtn = (Button) dialogView.findViewById(R.id.next_game_button);

        CategoryStats stats = categoryManager.getCategoryStats(category);
        int solvesToUnlock = stats.getSolvesToUnlock();
        int gamesToUnlock = stats.getGamesToUnlock();
        int puzzlesLeft = stats.getPuzzlesLeft();

        TextView textView = (TextView) dialogView.findViewById(R.id.game_solved_message);
        TextView textView2 = (TextView) dialogView.findViewById(R.id.game_solved_message2);

        // The first solve that makes the player ad eligible shows the ads notice instead of the
        // prize text, the banner is released, and dropping adManager stops later interstitial use in
        // this activity.
        if (adsState.isAdsEligible() && !adsState.wasAdsMessageShown()) {
          adsState.markAdsMessageShown(true);
          textView.setText(getResources().getString(R.string.well_done) + "\n" + getResources().getString(R.string.ads_disabled));
          textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stop_ads, 0, 0, 0);
          if (adManager != null) {
            adManager.destroy();
          }
          adManager = null;

        } else {
          int prizeResource;
          // While more solves are still needed to unlock the next page, the text is the thumbs-up
          // and prize1 is shown; at zero, the well-done text and prize2 are used.
          if (solvesToUnlock > 0) {
            // puzzles left till we unlock the next page
            message = getResources().getString(R.string.thumbs_up) + "\n"
                + getResources().getString(R.string.you_have_solved_the_puzzle);
            prizeResource = R.drawable.prize1;
          } else {
            message = getResources().getString(R.string.well_done) + "\n"
                + getResources().getString(R.string.you_have_solved_the_puzzle);
            prizeResource = R.drawable.prize2;
          }
          textView.setText(message);
          textView.setCompoundDrawablesWithIntrinsicBounds(prizeResource, 0, 0, 0);
        }

        message = "";

        // With 2 solves and 5 games to unlock, the first format gets 2 and 5. With 0 solves and 5
        // games, the page-opened text gets 5. With no games left to unlock, the text stays empty.
        if (solvesToUnlock > 0 && gamesToUnlock > 0) {
          message = String.format(getResources().getString(R.string.solve_more_to_open_next_page), solvesToUnlock, gamesToUnlock);
        } else if (solvesToUnlock == 0 && gamesToUnlock > 0) {
          message = String.format(getResources().getString(R.string.you_have_opened_next_page), gamesToUnlock);
        }

        // 3 left gives the plural text and 1 the singular. At zero the whole message is replaced
        // by the category-complete text, plus a pointer to the next category unless this is the
        // last one; with 5 groups, category 3 gets the pointer and category 4 the no-more-puzzles
        // text.
        if (puzzlesLeft > 1) {
          message += "\n" + String.format(getResources().getString(R.string.puzzles_are_still_unsolved), puzzlesLeft);
        } else if (puzzlesLeft == 1) {
          message += "\n" + getResources().getString(R.string.puzzle_is_still_unsolved);
        } else {
          message = getResources().getString(R.string.you_have_solved_all_category_puzzles) + "\n";
          if (category < categoryManager.getGroupCount() - 1) {
            message += getResources().getString(R.string.you_can_now_move_to_the_next_category);
          } else {
            message += getResources().getString(R.string.no_more_puzzles_to_solve);
          }
        }

        textView2.setText(message);

        // The next-game button is hidden when no candidate puzzle is found.
        if (nextGame != null) {
          nextGameBtn.setOnClickListener(new GameStartListener(this, dialogView, nextGame));
        } else {
          nextGameBtn.setVisibility(View.GONE);
        }
        Button closeBtn = (Button) dialogView.findViewById(R.id.close_button);
        closeBtn.setOnClickListener(new AdCloseListener(this, dialogView));
        // Shown as a centred overlay on game_root; setPopupVisible(false) removes it again by id.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ((RelativeLayout) findViewById(R.id.game_root)).addView(dialogView, layoutParams);
        solvedDialogShown = true;
      } else {
        // Already solved: only show a short notice.
        Toast.makeText(getApplicationContext(), R.string.solved, Toast.LENGTH_SHORT).show();
      }
    }
  }

  // This action causes a re-display of all the cells of the game grid with the current state and properties.
  final void refreshCells() {
    int index = 0;
    int cell;
    int columnIndex;
    int rowIndex;
    for (ImageView cv : cellViews) {
      // Cells are in row-major order, matching buildBoardTable; with a size of 4, index 6 is
      // column 2 and row 1.
      columnIndex = index % game.getSize();
      rowIndex = index / game.getSize();
      cell = game.getCell(columnIndex, rowIndex);
      if (cell == Board.EMPTY) {
        cv.setImageResource(R.drawable.unknown);
      } else {
        showCellImage(cv, rowIndex, cell);
      }
      cv.setBackgroundResource((columnIndex == selectedColumn) ? R.drawable.selected : R.drawable.empty);

      index++;
    }
  }

  // This procedure installs the menu (when it pops up) on the player puzzle cells.
  private void buildMenus() {
    rowMenus = new ArrayList<ActionMenu>();
    // Each row's menu lists the value ids 0 to height-1 and then one clear item. The local menu
    // shadows the menu field, which this method leaves untouched.
    for (int row = 0; row < game.getWidth(); row++) {
      // One menu per row of properties.
      ActionMenu menu = new ActionMenu(this);
      rowMenus.add(menu);

      int i = 0;
      for (; i < game.getHeight(); i++) {
        ActionItem mi = new ActionItem(i, cellIndexer.getName(row, i));
        
        if (theme.equals("numbers")) {
          // Number icons are drawn at the sizer's margin size, not at the tile size.
          mi.setIcon(numberRenderer.renderCell(boardLayout.getMargin(), row, i));
          mi.setTitle(numberRenderer.formatLabel(row, i));
        } else {
          mi.setIcon(cellIndexer.getIcon(row, i));
        }
        menu.addActionItem(mi);
      }
      // Last item clears the cell.
      ActionItem clearItem = new ActionItem(i, "", this.getResources().getDrawable(R.drawable.icon_unknown));
      menu.addActionItem(clearItem);
      menu.setOnActionItemClickListener(new GameTurnListener(this));
    }
  }

  // This procedure layouts the game table, installs the proper onClick handlers, one for each board cell.
  private void buildBoardTable() {
    TableRow row;
    int index;
    ImageView td;
    TableLayout propertyTable = (TableLayout) findViewById(R.id.properties_table);
    // Clears rows from an earlier setUpBoard so the table is not built twice.
    propertyTable.removeAllViews();

    for (int rowIndex = 0; rowIndex < game.getWidth(); rowIndex++) {
      row = new TableRow(this);
      for (int columnIndex = 0; columnIndex < game.getSize(); columnIndex++) {
        index = game.getSize() * rowIndex + columnIndex;
        td = new ImageView(this);
        int cellPadding = boardLayout.getSpacing();
        int cellWidth = boardLayout.getTileSize() - cellPadding * 2;
        TableRow.LayoutParams lp = new TableRow.LayoutParams(cellWidth, cellWidth);
        td.setLayoutParams(lp);
        td.setScaleType(ImageView.ScaleType.FIT_XY);
        td.setClickable(true);
        td.setLongClickable(true);
        td.setFocusable(true);
        td.setPadding(cellPadding, cellPadding, cellPadding, cellPadding);
        td.setBackgroundResource(R.drawable.empty);
        row.addView(td);
        cellViews.add(td);
        // Each listener gets the row-major index that refreshCells also uses.
        td.setOnLongClickListener(new TileLongClickListener(this, index));
        td.setOnClickListener(new TileClickListener(this, index, td));
      }
      propertyTable.addView(row);
    }
    // Paints the board's current values onto the new cells.
    refreshCells();
  }

  // Builds the actions menu, with one entry for each saved checkpoint.
  void buildActionsMenu() {
    menu = new ActionMenu(this);
    int checkpoint = 0;
    menu.addActionItem(new ActionItem(0, getResources().getString(R.string.restart),
        getResources().getDrawable(android.R.drawable.ic_menu_revert)));
    menu.addActionItem(new ActionItem(1, getResources().getString(R.string.settings),
        getResources().getDrawable(android.R.drawable.ic_menu_preferences)));
    menu.addActionItem(new ActionItem(2, getResources().getString(R.string.add_checkpoint),
        getResources().getDrawable(android.R.drawable.ic_menu_mylocation)));
    int checkpointCount = progressStore.getCheckpointCount(category, gameIndex);
    int actionId = 3;
    while (checkpoint < checkpointCount) {
      checkpoint++;
      menu.addActionItem(new ActionItem(actionId, getResources().getString(R.string.goto_checkpoint) + " " + checkpoint,
          getResources().getDrawable(android.R.drawable.ic_menu_myplaces)));
      actionId++;
    }
    if (checkpointCount > 0) {
      menu.addActionItem(new ActionItem(actionId, getResources().getString(R.string.delete_checkpoint) + " " + checkpointCount,
          getResources().getDrawable(android.R.drawable.ic_menu_delete)));
    }
    menu.setOnActionItemClickListener(new DialogChoiceListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.game);
	
	// The KeepScreenOn preference keeps the display on while this activity's window is shown.
	SharedPreferences ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    if(ed!=null) {
      boolean keepOn = ed.getBoolean("KeepScreenOn", false); 
      if(keepOn) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    adHeight = 0;
  }
  
  @Override
  public void onDestroy () {
    super.onDestroy();
	// Releases the banner if one is still held.
	if(adManager!=null) {
	  adManager.destroy();
	}
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Save state onto provided storage.
    String report = game.getBoard().encode();
    // The board is encoded once and stored both in preferences and in the solutions store for this
    // category and game.
    saveState(report);
    progressStore.saveBoard(category, gameIndex, report);
  }

  @Override
  protected void onResume() {
    super.onResume();

    boolean useIcons;
    boolean useGrid;

    SharedPreferences ed = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

    String r = ed.getString("Theme", "icons");
    useIcons = ed.getBoolean("IconRules", false);
    useGrid = ed.getBoolean("UseGridView01", false);
    this.analyticsLabel = r + (useIcons ? " icons " : " text ") + (useGrid ? "grid" : "");

    Bundle prefs;
    // The "Game", "GameCategory" and "GameIndex" extras are put there by the screen that opens the
    // game.
    prefs = getIntent().getExtras();

    String sGame = prefs.getString("Game");
    category = prefs.getInt("GameCategory");
    gameIndex = prefs.getInt("GameIndex");
    game = PuzzleState.parse(sGame);
    
    // Storage and ads helpers are made again on every resume, before setUpBoard, which reads
    // progressStore and adsState.
    dbHelper = new GameDatabase(getApplicationContext());
    progressStore = new SolutionsManager(dbHelper);
    categoryManager = new GamePaginator(progressStore, getApplicationContext());
    progressTracker = new CandidateSolver(progressStore, categoryManager.getCatalog());
    
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
    adsState = new AdsMessageTracker(preferences, dbHelper);
    

    if (preferences != null) {
      String x = preferences.getString("RulesHeight", "0");
      this.rulesHeight = Integer.parseInt(x);
    }

    setUpBoard();

    ImageButton ib = (ImageButton) findViewById(R.id.rules_button);
    // Each button is null-checked, so a layout without it still loads; the rules button steps
    // back, the board button steps forward and the actions button asks for a hint.
    if (ib != null) {
      ib.setOnClickListener(new StepBackClickListener(this));
      ib.setOnLongClickListener(new StepBackLongClickListener(this));
    }
    ib = (ImageButton) findViewById(R.id.board_button);
    if (ib != null) {
      ib.setOnClickListener(new StepForwardClickListener(this));
      ib.setOnLongClickListener(new StepForwardLongClickListener(this));
    }
    ib = (ImageButton) findViewById(R.id.actions_button);
    if (ib != null) {
      ib.setOnClickListener(new HintClickListener(this));
    }

    // Apply a changed theme.
    if (preferences != null) {
      String newTheme = preferences.getString("Theme", "icons");
      
      // Compared with the theme already in use; on a change the rule text, the cell images and the
      // row menus are rebuilt in the new style.
      if (!newTheme.equals(theme)) {
        theme = newTheme;
        ruleBuilder = new RuleTextBuilder(getResources(), theme, game.getGrid(), cellIndexer);
        refreshCells();
        buildMenus();
      }
    }
	
	// The fragment gets the freshly parsed game and the current rule builder on each resume, so
	// checkSolved tests the same state the screen shows.
	RulesFragment rulesFragment = (RulesFragment) getSupportFragmentManager().findFragmentById(R.id.rules_fragment);
    rulesFragment.setPuzzleState(game);
    rulesFragment.setRuleBuilder(ruleBuilder);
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

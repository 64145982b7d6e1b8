package gr.valsalio.games.einsteinsriddle.puzzle;

import android.content.Context;

import gr.valsalio.games.einsteinsriddle.storage.SolutionsManager;

import java.util.List;

/**
 * Collects information about the state of the application's catalogs,
 * both the available games as well as which of these are solved.
 * The catalog is presented in pages of ten games.
 *
 */
public final class GamePaginator {
	private SolutionsManager solved;
	private GameCatalog catalog;
	private int[] openGameCounts;

	
	/**
	 * Creates a new GamePaginator
	 * @param solved The class to use for accessing solution information  
	 * @param context The Context used to load the catalog
	 */
	public GamePaginator(SolutionsManager solved, Context context) {
		this.solved = solved;
		this.catalog = new GameCatalog(context);
		openGameCounts = new int[catalog.getGroupCount()];
		computeOpenGameCounts();
	}

	
	/**
	 * Tells how many games of the specified category are available.
	 * @param c the category whose games are counted 
	 * @return the number of available games
	 */
	public final int getOpenGameCount(int c) {
		return openGameCounts[c];
	}

	
	/**
	 * Returns the application's catalog.
	 * @return {@link GameCatalog}
	 */
	public final GameCatalog getCatalog() {
		return catalog;
	}
	
	
	/**
	 * Queries the catalog for a game in the requested category.
	 * @param category the game group
	 * @param index the game's index within the group
	 * @return the game encoded as a string, or null if there is none
	 */
	public final String getGame(int category, int index) {
		return catalog.getGame(category, index);
	}
	
	
	/**
	 * Creates a new {@link CategoryStats} with the specified category's stats
	 * @param category The catalog to collect stats for 
	 * @return {@link CategoryStats}
	 */
	public final CategoryStats getCategoryStats(int category) {
		List<Integer> gamesSolved = solved.getSolvedGames(category);
		
		int catalogSize = catalog.getGroupSize(category);
		int solvedCount = gamesSolved.size();
		
		int lastPage = 0;
	
		// Solved games are assumed to fill the first pages, so with 13 solved the last solved page
		// is 1; with none solved this gives 0.
		int lastSolvedPage = (solvedCount - 1) / 10;
		lastPage = catalogSize / 10;
		if (catalogSize % 10 > 0) {
			lastPage++;
		}

		// The unsolved count, e.g. 25 games with 13 solved gives 12.
		int unsolvedCount = catalogSize - solvedCount;
		int gamesToUnlock;
		
		int solvesToUnlock;

		// lastPage becomes zero-based, e.g. 25 games makes 3 pages, last index 2.
		lastPage--;
		
		if (lastSolvedPage == lastPage) {
			gamesToUnlock = 0;
			solvesToUnlock = unsolvedCount;
		} else {
			int nextPage = lastSolvedPage + 1;
			// Solves still needed to open the next page, e.g. with 13 solved the next page is 2 and
			// 20 - 13 = 7 more are needed.
			solvesToUnlock = nextPage * 10 - solvedCount;

			if (nextPage < lastPage) {
				gamesToUnlock = 10;
			} else {
				// Games left on the final page, e.g. 25 - 2 * 10 = 5.
				gamesToUnlock = catalogSize - lastPage * 10;
			}
		}
		
		return new CategoryStats(this, solvesToUnlock, gamesToUnlock, unsolvedCount);
	}
	
	
	/**
	 * Inspects the application's catalog, and precomputes the number of available games
	 * for each category: pages are unlocked up to and including the first page
	 * that still holds an unsolved game.
	 */
	public final void computeOpenGameCounts() {
		for (int c = 0; c < catalog.getGroupCount(); c++) {
			List<Integer> solvedList = solved.getSolvedGames(c);
			int catalogSize = catalog.getGroupSize(c);

			int numberOfPages = 0;
			int openGames = 0;

			pages:
			while (openGames < catalogSize) {
				// A partial last page ends the scan, which unlocks every game in the group.
				openGames += 10;
				if (openGames > catalogSize) {
					openGames = catalogSize;
					break;
				}
				for (int i = numberOfPages * 10; i < (numberOfPages + 1) * 10; i++) {
					// A full page with any unsolved game stops the scan, leaving openGames at the
					// end of that page as the unlocked count.
					if (!solvedList.contains(i)) {
						break pages;
					}
				}
				numberOfPages++;
			}
			
			openGameCounts[c] = openGames;
		}
	}
	
	 public final int getGroupCount() {
		 return catalog.getGroupCount();
	 }
}

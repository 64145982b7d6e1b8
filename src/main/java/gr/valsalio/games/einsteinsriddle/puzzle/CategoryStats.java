package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * What a solve in a category leads to: the solves still needed to unlock the next page, the games
 * on that page, and the games of the category still unsolved.
 */
public final class CategoryStats {
	private int solvesToUnlock;
	private int gamesToUnlock;
	private int puzzlesLeft;

	/**
	 * Values are stored as given, without checks, and cannot change after construction.
	 */
	public CategoryStats(GamePaginator paginator, int solvesToUnlock, int gamesToUnlock, int puzzlesLeft) {
		this.solvesToUnlock = solvesToUnlock;
		this.gamesToUnlock = gamesToUnlock;
		this.puzzlesLeft = puzzlesLeft;
	}

	public final int getSolvesToUnlock() {
		return solvesToUnlock;
	}

	public final int getGamesToUnlock() {
		return gamesToUnlock;
	}

	public final int getPuzzlesLeft() {
		return puzzlesLeft;
	}
}

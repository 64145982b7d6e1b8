package gr.valsalio.games.einsteinsriddle.puzzle;

/**
 * What a solve in a category leads to: the solves still needed to unlock the next page, the games
 * on that page, and the games of the category still unsolved.
 */
public final class CategoryStats {
	private int solvesToUnlock;
	private int pagesToUnlock;
	private int puzzlesLeft;

	public CategoryStats(GamePaginator paginator, int solvesToUnlock, int pagesToUnlock, int puzzlesLeft) {
		this.solvesToUnlock = solvesToUnlock;
		this.pagesToUnlock = pagesToUnlock;
		this.puzzlesLeft = puzzlesLeft;
	}

	public final int getSolvesToUnlock() {
		return solvesToUnlock;
	}

	public final int getPagesToUnlock() {
		return pagesToUnlock;
	}

	public final int getPuzzlesLeft() {
		return puzzlesLeft;
	}
}

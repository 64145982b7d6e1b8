/*
 * Holds one chosen puzzle as its group number, its index within that group and its encoded string,
 * all fixed at construction.
 */
package gr.valsalio.games.einsteinsriddle.puzzle;

public final class GameInfo {
	private int index;
	private int group;
	private String game;
	
	public GameInfo(int group, int index, String game) {
		this.index = index;
		this.group = group;
		this.game = game;
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final int getGroup() {
		return group;
	}
	
	public final String getGame() {
		return game;
	}
}

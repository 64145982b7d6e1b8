package gr.valsalio.games.einsteinsriddle.puzzle;

public final class GameInfo {
	private int size;
	private int index;
	private String title;
	
	/**
	 * The group argument is stored as the size.
	 */
	public GameInfo(int index, int group, String title) {
		this.size = group;
		this.index = index;
		this.title = title;
	}
	
	public final int getSize() {
		return size;
	}
	
	public final int getIndex() {
		return index;
	}
	
	public final String getTitle() {
		return title;
	}
}

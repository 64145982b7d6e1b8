/*
 * Wraps a writable SQLite database that holds per-category solution tables, one saved board per
 * game and named checkpoints per game. open creates the helper and the database handle that every
 * other method uses, so it must run before any query or insert, and close releases the helper
 * afterwards. Category numbers index tableNames for solutions and are stored as a column in Boards
 * and Checkpoints. Rows are matched by category and game, and checkpoints also by name.
 */
package gr.valsalio.games.einsteinsriddle.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class GameDatabase {
	/**
	 * The index is the category number, 0 to 5; any other category passed to the solution methods
	 * throws ArrayIndexOutOfBoundsException.
	 */
	static final String[] tableNames = {"Solutions1", "Solutions2", "Solutions3", "Solutions4", "Solutions5", "Solutions6"};
	private final Context context;
	private GameDatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public GameDatabase(Context contextIn) {
		context = contextIn;
	}

	public final long insertCheckpoint(int category, int game, String name, String checkpointData) {
		ContentValues checkpoint = new ContentValues();
		checkpoint.put("game", game);
		checkpoint.put("category", category);
		checkpoint.put("board", checkpointData);
		checkpoint.put("name", name);
		// Returns the new row id, or -1 if the insert fails.
		return db.insert("Checkpoints", null, checkpoint);
	}

	public final long insertBoard(int category, int game, String serializedBoard) {
		ContentValues board = new ContentValues();
		board.put("game", game);
		board.put("category", category);
		board.put("board", serializedBoard);
		return db.insert("Boards", null, board);
	}

	/**
	 * player is always stored as the literal default, the same value that querySolutions,
	 * hasSolution and countSolutions filter on.
	 */
	public final long insertSolution(int category, int game, String date) {
		ContentValues solution = new ContentValues();
		solution.put("game", game);
		solution.put("player", "default");
		solution.put("date", date);
		return db.insert(tableNames[category], null, solution);
	}

	public final GameDatabase open() {
		dbHelper = new GameDatabaseHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public final int updateCheckpoint(int category, int game, String name, String serializedBoard) {
		ContentValues checkpoint = new ContentValues();
		checkpoint.put("board", serializedBoard);
		// Returns the number of rows changed, so 0 means no checkpoint with this name exists for
		// the game.
		return db.update("Checkpoints", checkpoint, "name=? AND category=" + category + " AND game=" + game, new String[]{name});
	}

	public final int updateBoard(int category, int game, String serializedBoard) {
		ContentValues board = new ContentValues();
		board.put("board", serializedBoard);
		return db.update("Boards", board, "category=" + category + " AND game=" + game, null);
	}

	public final String queryCheckpoint(int category, int game, String name) {
		Cursor cursor = db.query(true, "Checkpoints", new String[] {"_id", "game", "category", "board"},
				"name=? AND category="+category+" AND game="+game,
				new String[]{name}, null, null, null, null);
		if (cursor.moveToFirst()) {
			// Column 3 is board in the projection above; only the first matching row is read.
			String serializedBoard = cursor.getString(3);
			cursor.close();
			return serializedBoard;
		}
		cursor.close();
		return null;
	}

	public final String queryBoard(int category, int game) {
		Cursor cursor = db.query(true, "Boards", new String[] {"_id", "game", "category", "board"},
				"category="+category+" AND game="+game, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			String serializedBoard = cursor.getString(3);
			cursor.close();
			return serializedBoard;
		}
		cursor.close();
		return null;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public final Cursor querySolutions(int category) {
		return db.query(true, tableNames[category], new String[] {"_id", "game", "player", "date"},
								"player=?", new String[]{"default"}, null, null, null, null);
	}

	public final Cursor queryAllBoards() {
		return db.query(true, "Boards", new String[] {"_id", "game", "category", "board"},
				null, null, null, null, null, null);
	}

	public final int deleteCheckpoint(int category, int game, String name) {
		return db.delete("Checkpoints", "name=? AND category="+category+" AND game="+game, new String[]{name});
	}

	public final boolean hasSolution(int category, int game) {
		Cursor res = db.query(true, tableNames[category], new String[] {"_id", "game", "player", "date"},
				"player=? AND game=" + game, new String[]{"default"}, null, null, null, null);
		// moveToFirst is true only when at least one row matched.
		boolean result = res.moveToFirst();
		res.close();
		return result;
	}

	public final int[] countSolutions(int[] categories) {
		// Always three counts, taken from the first three entries of categories, so the array
		// passed in needs at least three elements; for example {0, 1, 2} yields the row counts of
		// Solutions1, Solutions2 and Solutions3.
		int[] solutionCounts = new int[3];
		for (int i = 0; i < solutionCounts.length; i++) {
			solutionCounts[i] = 0;
			final String query = String.format("SELECT COUNT(%s) FROM %s WHERE %s=?", "game", tableNames[categories[i]], "player");
			Cursor res = db.rawQuery(query, new String[]{"default"});
			if (res.moveToFirst()) {
				// game is declared not null, so COUNT(game) equals the number of matching rows.
				solutionCounts[i] = res.getInt(0);
			}
			res.close();
		}
		return solutionCounts;
	}

	public final int countCheckpoints(int category, int game) {
		final String query = "SELECT COUNT(*) FROM Checkpoints WHERE category="+category+" AND game="+game;
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			int count = cursor.getInt(0);
			cursor.close();
			return count;
		}
		cursor.close();
		return 0;
	}

	public final void close() {
		dbHelper.close();
	}
}

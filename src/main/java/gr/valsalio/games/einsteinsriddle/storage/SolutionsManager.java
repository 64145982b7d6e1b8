/*
 * Gives the game a store for solved games, the current board of each game, numbered checkpoints
 * and a text backup of solutions and boards, all kept through GameDatabase. Each public method
 * opens the database, does its work and closes it again, so no connection stays open between
 * calls. Most methods catch SQLException, log it and fall back to null, false, 0 or an empty list.
 * The two export methods do not catch it.
 */
package gr.valsalio.games.einsteinsriddle.storage;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SolutionsManager {
	private GameDatabase database;
	private String logTag = "SolutionsManager";

	public SolutionsManager(GameDatabase database) {
		this.database = database;
	}
	
	public final String getCheckpoint(int category, int game, int checkpoint) {
		try {
			database.open();
			// Checkpoints are stored under the name checkpoint followed by the number, so
			// checkpoint 2 is looked up as checkpoint2.
			String board = database.queryCheckpoint(category, game, "checkpoint"+checkpoint);
			database.close();
			return board;
		} catch (SQLException ex) {
			Log.e(logTag, "Error getting checkpoint: " + ex.getMessage());
		}

		return null;
	}

	/**
	 * Returns true when the game is already recorded, so marking the same game twice adds one row
	 * only.
	 */
	@SuppressLint("SimpleDateFormat")
	public final boolean markSolved(int category, int game) {
		try {
			database.open();
			
			if (!database.hasSolution(category, game)) {
				long id = database.insertSolution(category, game, 
						new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()));
				database.close();
				return id > 0;
			} else {
				database.close();
				return true;
			}
		} catch (SQLException ex) {
			Log.e(logTag, "Error marking solution: " + ex.getMessage());
		}
		
		return false;
	}

	public final boolean saveCheckpoint(int category, int game, int checkpoint, String board) {
		try {
			database.open();
			int target;
			// If a checkpoint exists already, update instead.
			if (database.queryCheckpoint(category, game, "checkpoint" + checkpoint) == null) {
				target = (int) database.insertCheckpoint(category, game, "checkpoint" + checkpoint, board);
			} else {
				target = database.updateCheckpoint(category, game, "checkpoint" + checkpoint, board);
			}
			database.close();
			// target is the new row id after an insert, or -1 on failure, or else the number of
			// updated rows, so either path reports success only when it is above zero.
			return target > 0;
		} catch (SQLException ex) {
			Log.e(logTag, "Error adding checkpoint: " + ex.getMessage());
		}
	
		return false;
	}

	public final boolean deleteCheckpoint(int category, int game, int id) {
		try {
			database.open();
			long deleted = database.deleteCheckpoint(category, game, "checkpoint"+id);
			database.close();
			// deleted is the number of rows removed, so false means no checkpoint with that number
			// existed.
			return deleted > 0;
		} catch (SQLException ex) {
			Log.e(logTag, "Error deleting checkpoint: " + ex.getMessage());
		}
	
		return false;		
	}

	public final int getCheckpointCount(int category, int game) {
		try {
			database.open();
			int count = database.countCheckpoints(category, game);
			database.close();
			return count;
		} catch (SQLException ex) {
			Log.e(logTag, "Error getting checkpoints: " + ex.getMessage());
		}
	
		return 0;
	}

	public final boolean saveBoard(int category, int game, String serializedBoard) {
		try {
			database.open();
			int target;
			// If a board exists already, update instead.
			if (database.queryBoard(category, game) == null) {
				target = (int) database.insertBoard(category, game, serializedBoard);
			} else {
				target = database.updateBoard(category, game, serializedBoard);
			}
			database.close();
			return target > 0;
		} catch (SQLException ex) {
			Log.e(logTag, "Error adding board: " + ex.getMessage());
		}
	
		return false;		
	}
	
	public final String getBoard(int category, int game) {
		try {
			database.open();
			String board = database.queryBoard(category, game);
			database.close();
			return board;
		} catch (SQLException ex) {
			Log.e(logTag, "Error getting board: " + ex.getMessage());
		}

		return null;
	}

	/**
	 * Builds one line per solved game as category,game,date, where category is the solution table
	 * index 0 to 5, the form that restoreSolutions reads back.
	 */
	public final String exportSolutions() {
		StringBuilder str = new StringBuilder();
		database.open();
		for (int i = 0; i < GameDatabase.tableNames.length; i++) {
			Cursor cursor = database.querySolutions(i);
			if (cursor.moveToFirst()) {
	    		do {
	    			int category = i;
	    			int game = cursor.getInt(1);
	    			String date = cursor.getString(3);
	    			str.append(String.format("%d,%d,%s\n", category, game, date));
	    		} while (cursor.moveToNext());
	    	}
			cursor.close();
		}
		database.close();
		return str.toString();
	}

	public final void restoreSolutions(String solutions) {
		// An empty string gives one empty row, which fails the three-field check below and is only
		// logged.
		String solutionRows[] = solutions.split("\n");
		try {
			database.open();
			for (String row : solutionRows) {
				String solutionData[] = row.split(",");
				// Lines must have exactly three comma-separated fields; anything else is logged
				// and skipped without stopping the restore.
				if (solutionData.length != 3) {
					Log.e(logTag, "Invalid solution line: " + row);
					continue;
				}

				int category = 0, game = 0;
				try {
					category = Integer.parseInt(solutionData[0]);
					game = Integer.parseInt(solutionData[1]);
				} catch (NumberFormatException ex) {
					Log.e(logTag, "Invalid solution line: " + ex.getMessage());
					continue;
				}
	    		
	    		// Rows for games already solved are skipped, so restoring the same export twice
	    		// adds nothing.
	    		if (!database.hasSolution(category, game)) {
	    			if (database.insertSolution(category, game, solutionData[2]) > 0) {
	    				Log.d(logTag, "Added solution: " + category + ", " + game);
	    			} else {
	    				Log.e(logTag, "Error restoring solution: " + row);
	    			}
	    		} else {
	    			Log.d(logTag, "Already solved: " + category + ", " + game);
	    		}
			}
			database.close();
		} catch (SQLException ex) {
			Log.e(logTag, "Error restoring solutions: " + ex.getMessage());
		}		
	}

	/**
	 * Writes one line per saved board as category,game,board; the cursor yields game before
	 * category, so the two are swapped when formatted.
	 */
	public final String exportBoards() {
		StringBuilder str = new StringBuilder();
		database.open();
		Cursor cursor = database.queryAllBoards();
		if (cursor.moveToFirst()) {
    		do {
    			int game = cursor.getInt(1);
    			int category = cursor.getInt(2);
    			String serializedBoard = cursor.getString(3);
    			str.append(String.format("%d,%d,%s\n", category, game, serializedBoard));
    		} while (cursor.moveToNext());
    	}
		cursor.close();
		database.close();
		return str.toString();
	}

	public final void restoreBoards(String boards) {
		String boardRows[] = boards.split("\n");
		try {
			database.open();
			for (String row : boardRows) {
				String boardData[] = row.split(",");
				if (boardData.length != 3) {
					Log.e(logTag, "Invalid board line: " + row);
					continue;
				}

				int category = 0, game = 0;
				try {
					category = Integer.parseInt(boardData[0]);
					game = Integer.parseInt(boardData[1]);
				} catch (NumberFormatException ex) {
					Log.e(logTag, "Invalid board line: " + ex.getMessage());
					continue;
				}
				
				// An existing board for the game is kept rather than overwritten by the backup.
				if (database.queryBoard(category, game) == null) {
	    			if (database.insertBoard(category, game, boardData[2]) > 0) {
	    				Log.d(logTag, "Added board: " + category + ", " + game);
	    			} else {
	    				Log.e(logTag, "Error restoring board: " + row);
	    			}
	    		} else {
	    			Log.d(logTag, "Already present: " + category + ", " + game);
	    		}
			}
			database.close();
		} catch (SQLException ex) {
			Log.e(logTag, "Error restoring boards: " + ex.getMessage());
		}	
	}
	
	/**
	 * Returns the game numbers in the order the query yields them; the list is empty when nothing
	 * is solved or the query throws.
	 */
	public final List<Integer> getSolvedGames(int category) {
		List<Integer> solvedGames = new ArrayList<Integer>();
		try {
			database.open();
			Cursor cursor = database.querySolutions(category);
			if (cursor.moveToFirst()) {
	    		do {
	    			int game = cursor.getInt(1);
	    			solvedGames.add(game);
	    		} while (cursor.moveToNext());
	    	}
			cursor.close();
			database.close();
		} catch (SQLException ex) {
			Log.e(logTag, "Error retrieving solved games: " + ex.getMessage());
		}

		return solvedGames;
	}
}

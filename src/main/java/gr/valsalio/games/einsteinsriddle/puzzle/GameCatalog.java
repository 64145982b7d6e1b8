/*
 * Loads five puzzle lists from string array resources and exposes them by group number: 0 holds
 * the 3x3 games, 1 the 4x4, 2 the 5x5, 3 the 3x5 and 4 the 6x6. getGroupSize and getGame use that
 * mapping to reach a list, and nextGroup walks the groups in the play order 0, 3, 1, 2, 4 rather
 * than in numeric order.
 */
package gr.valsalio.games.einsteinsriddle.puzzle;

import android.content.Context;

import gr.valsalio.games.einsteinsriddle.R;

public final class GameCatalog {
	private String[] games3x3;
	private String[] games3x5;
    private String[] games4x4;
    private String[] games5x5;
    private String[] games6x6;
    private int groupCount;
    
    
    public GameCatalog(Context activity) {
    	games3x3 = activity.getResources().getStringArray(R.array.games_3x3);
    	games3x5 = activity.getResources().getStringArray(R.array.games_3x5);
    	games4x4 = activity.getResources().getStringArray(R.array.games_4x4);
    	games5x5 = activity.getResources().getStringArray(R.array.games_5x5);
    	games6x6 = activity.getResources().getStringArray(R.array.games_6x6);
    	
    	groupCount = 0;
    	// Catalogs in group number order; the count reaches the last group that holds games, so an
    	// empty group in the middle keeps its number and the groups after it.
    	String[][] catalogs = {games3x3, games4x4, games5x5, games3x5, games6x6};
    	
    	for (int group = 0; group < catalogs.length; group++) {
    		if (catalogs[group] != null && catalogs[group].length > 0) {
    			// For example, with only the 6x6 list empty the count stops at 4, so group 4 is
    			// not counted.
    			groupCount = group + 1;
    		}
    	}
    }
    
    
    public final int getGroupCount() {
    	return groupCount;
    }
    
    public final int getGroupSize(int group) {
    	switch (group) {
    	case 0:
    		return games3x3.length;
    	case 1:
    		return games4x4.length;
    	case 2:
    		return games5x5.length;
    	case 3:
    		return games3x5.length;
    	case 4:
    		return games6x6.length;
    	// Numbers outside 0 to 4 have no list, so they report a size of 0.
    	default:
    		return 0;
    	}
    }
    
    
    public final String getGame(int group, int index) {
    	if (group == 0 && index < games3x3.length) {
    		return games3x3[index];
    	}
    	
    	if (group == 1 && index < games4x4.length) {
    		return games4x4[index];
    	}
    	
    	if (group == 2 && index < games5x5.length) {
    		return games5x5[index];
    	}
    	
    	if (group == 3 && index < games3x5.length) {
    		return games3x5[index];
    	}
    	
    	if (group == 4 && index < games6x6.length) {
    		return games6x6[index];
    	}
		// Reached for an unknown group or for an index at or past the end of that group's list.
		return null;
    }

    
    /**
     * Finds the next non-empty group after the given one, skipping empty groups.
     * @return the next group, or -1 if there is none
     */
    public final int nextGroup(int group) {
    	// Each empty group moves the walk on in play order, so from 0 with an empty 3x5 list the
    	// next check is 4x4, which returns 1 if that list holds games.
    	while (true) {
	    	switch (group) {
	    	case 0:
	    		if (games3x5 != null && games3x5.length > 0) {
	    			return 3;
	    		} else {
	    			group = 3;
	    			continue;
	    		}
	    	case 3:
	    		if (games4x4 != null && games4x4.length > 0) {
	    			return 1;
	    		} else {
	    			group = 1;
	    			continue;
	    		}
	    	case 1:
	    		if (games5x5 != null && games5x5.length > 0) {
	    			return 2;
	    		} else {
	    			group = 2;
	    			continue;
	    		}
	    	case 2:
	    		if (games6x6 != null && games6x6.length > 0) {
	    			return 4;
	    		} else {
	    			group = 4;
	    			continue;
	    		}
	    	// Group 4 is last in play order, so it, like any unknown number, ends the walk with
	    	// -1.
	    	default:
	    		return -1;
	    	}
    	}
    }
}

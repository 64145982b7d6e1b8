/*
 * Supplies a pager with five pages, one per game category, each a GameCategoryFragment. getItem
 * maps a page position to a category through a fixed order. It packs the category, its open game
 * count and its solved games from the activity into the fragment's arguments. getPageTitle names
 * each position from string resources.
 */
package gr.valsalio.games.einsteinsriddle;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class CategoryPagerAdapter extends FragmentPagerAdapter {
	private GameCategoriesActivity activity;

	public CategoryPagerAdapter(GameCategoriesActivity activityIn, FragmentManager fm) {
		super(fm);
		activity = activityIn;
	}

	@Override
	public final int getCount() {
		// Must match the length of categoriesOrder in getItem and the cases in getPageTitle.
		return 5;
	}

	@Override
	public final Fragment getItem(int position) {
		// Maps the page position to the game category shown on it
		final int[] categoriesOrder = {0, 3, 1, 2, 4};
		// For example, position 1 shows category 3 and position 3 shows category 2.
		int category = categoriesOrder[position];

		Bundle args = new Bundle(3);
		args.putInt("GameCategory", category);
		args.putInt("GameCategoryGamesCount", activity.categoryManager.getOpenGameCount(category));
		// The cast holds only if the progress store returns an ArrayList, otherwise it throws
		// ClassCastException.
		args.putIntegerArrayList("GameCategorySolvedGames", (ArrayList<Integer>) activity.progressStore.getSolvedGames(category));
		GameCategoryFragment fragment = new GameCategoryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return activity.getResources().getString(R.string.g3x3);
			case 1:
				return activity.getResources().getString(R.string.g3x5);
			case 2:
				return activity.getResources().getString(R.string.g4x4);
			case 3:
				return activity.getResources().getString(R.string.g5x5);
			case 4:
				return activity.getResources().getString(R.string.g6x6);
		}
		return "";
	}
}

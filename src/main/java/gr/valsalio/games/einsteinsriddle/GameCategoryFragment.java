/*
 * Shows one category's games as a grid of level buttons inside the pager. The category comes from
 * the fragment arguments in onCreateView. Every onResume rebuilds the grid's adapter from the
 * activity's category manager and progress store, so games opened or solved while the fragment was
 * paused appear when it returns.
 */
package gr.valsalio.games.einsteinsriddle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import gr.valsalio.games.einsteinsriddle.ui.LevelButtonAdapter;

import java.util.List;

public final class GameCategoryFragment extends Fragment {
	private GridView gridView;
	int category;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gridView = (GridView) inflater.inflate(R.layout.game_select, null);
		category = getArguments().getInt("GameCategory");
		gridView.setOnItemClickListener(new CategoryClickListener(this));
		return gridView;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		int gameCount = ((GameCategoriesActivity) getActivity()).categoryManager.getOpenGameCount(category);
		List<Integer> solved = ((GameCategoriesActivity) getActivity()).progressStore.getSolvedGames(category);
		LevelButtonAdapter adapter = new LevelButtonAdapter(getActivity(), gameCount, solved);
		gridView.setAdapter(adapter);
		gridView.invalidateViews();
		Log.d("GameCategoryFragment", "Resumed " + category);
	}
}

/*
 * Supplies a fixed number of numbered level buttons to a grid, inflating the solved or the
 * unsolved button layout for each position depending on whether that position appears in the
 * solved-games list.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.valsalio.games.einsteinsriddle.R;

import java.util.List;

/**
 * Display the grid of game buttons; games in the given list use the solved button layout
 */
public final class LevelButtonAdapter extends BaseAdapter {

	private final Context context;
	private final int itemCount;
	/**
	 * Holds zero-based positions. An entry p marks the button labelled p + 1 as solved, since
	 * getView looks up its position with contains.
	 */
	private final List<Integer> solvedGames;

    /* ----------------------------------------------------------------------------------------- */

	public LevelButtonAdapter(Context context, int itemCount, List<Integer> solvedGames) {
		this.context = context;
		this.itemCount = itemCount;
		this.solvedGames = solvedGames;
	}

    /* ----------------------------------------------------------------------------------------- */

	public int getCount() {
		return itemCount;
	}

    /* ----------------------------------------------------------------------------------------- */
	
	public Object getItem(int position) {
		return null;
	}

    /* ----------------------------------------------------------------------------------------- */

	public long getItemId(int position) {
		// The position also serves as the row id.
		return position;
	}

    /* ----------------------------------------------------------------------------------------- */

	/**
	 * Inflate a button showing the game number
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The int position is boxed for the lookup in the list. A new layout is inflated on every
		// call and convertView is not reused.
		if (solvedGames.contains(position)) {
			view = (LinearLayout) vi.inflate(R.layout.game_button, null, false);
		} else {
			view = (LinearLayout) vi.inflate(R.layout.game_unsolved_button, null, false);
		}
		TextView text = (TextView) view.findViewById(R.id.game_id);
		// Labels are one-based: position 0 shows 1 and position 9 shows 10.
		text.setText(String.format("%d", position + 1));
		return view;
	}
}

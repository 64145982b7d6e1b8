package gr.valsalio.games.einsteinsriddle.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import gr.valsalio.games.einsteinsriddle.R;
import gr.valsalio.games.einsteinsriddle.puzzle.Constraint;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

/**
 * A fragment displaying the rules of a puzzle, either as icons (in two way views or in a grid)
 * or as a list. The {@link RuleTextBuilder} supplies the cells and texts of the rules.
 */
public class RulesFragment extends Fragment {

	private PuzzleState puzzleState;

	// Rules displayed as a grid
	private RuleImageAdapter gridAdapter ;
	private GridView rulesGrid;

	// Rules displayed as a two way view
	private RuleImageAdapter neighborAdapter;
	private RuleImageAdapter columnAdapter;
	private RuleImageAdapter locationAdapter;
	private TwoWayView neighborRulesView;
	private TwoWayView columnRulesView;
	private TwoWayView locationRulesView;

	private ListView rulesList;
	private View iconContainer;

	private boolean numberTheme;
	private boolean useGridView;
	private boolean sortRules = true;
	private boolean iconRules = true;
    private RuleAdapter ruleAdapter;

    /** Keeps a list of the rule state to detect a rule state change since last draw */
    private int[] ruleStates;
    private List<RuleCell> rules;
    private int ruleCount;

    /** Builder of rule cells and rule texts */
    private RuleTextBuilder ruleBuilder;

    /* ----------------------------------------------------------------------------------------- */

    /**
	 * Sets the builder of the rule cells and texts used by the layouts.
	 * @param ruleBuilder
	 */
	public final void setRuleBuilder(RuleTextBuilder ruleBuilder) {
		this.ruleBuilder = ruleBuilder;
	}

	/* ----------------------------------------------------------------------------------------- */

	public final void setPuzzleState(PuzzleState puzzleState) {
		this.puzzleState = puzzleState;
	}

	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Initialize and draw the rules
	 */
	public final void refreshRules() {
		// Rebuilds every rule cell from the clues, so the list index of a cell equals its clue
		// position and its rank.
		rules = new ArrayList<RuleCell>();
		int row = 0;
		for (Constraint constraint : puzzleState.getClues()) {
			RuleCell cell = ruleBuilder.buildCell(constraint);
			cell.setText(ruleBuilder.buildRuleText(constraint));
			cell.setState(puzzleState.clueStatus(row));
			cell.setRank(row);
			row++;
			rules.add(cell);
		}

		// Later state checks loop over exactly this many clues, so applyState must only run after
		// a refresh.
		ruleCount = row;

		ruleAdapter = new RuleAdapter(getActivity(), rules, sortRules);

		Resources resources = getActivity().getResources();
		// Only the adapters for the current layout are created; the others keep whatever they held
		// before.
		if (!useGridView) {
			neighborAdapter = new RuleImageAdapter(getActivity(), rules, true, false, false, resources, sortRules);
			neighborAdapter.setShowIcons(numberTheme);
			columnAdapter = new RuleImageAdapter(getActivity(), rules, false, true, false, resources, sortRules);
			columnAdapter.setShowIcons(numberTheme);
			locationAdapter = new RuleImageAdapter(getActivity(), rules, false, false, true, resources, sortRules);
			locationAdapter.setShowIcons(numberTheme);
		} else {
			gridAdapter = new RuleImageAdapter(getActivity(), rules, true, true, true, resources, sortRules);
			gridAdapter.setShowIcons(numberTheme);
		}

		if (iconRules) {
			if (!useGridView) {
				// The neighbor view receives the column adapter and the column view the neighbor
				// adapter; applyState repeats the same pairing.
				neighborRulesView.setAdapter(columnAdapter);
				columnRulesView.setAdapter(neighborAdapter);
				locationRulesView.setAdapter(locationAdapter);
			} else {
				rulesGrid.setAdapter(gridAdapter);
			}
			// Exactly one of the icon container and the text list is shown at a time.
			iconContainer.setVisibility(View.VISIBLE);
			rulesList.setVisibility(View.GONE);
		} else {
			rulesList.setAdapter(ruleAdapter);
			rulesList.setVisibility(View.VISIBLE);
			iconContainer.setVisibility(View.GONE);
		}

		// Snapshot of the clue states, used by applyState to notice which clues changed since this
		// draw.
		ruleStates = new int[ruleCount];
        for (int i = 0; i < ruleCount; i++) {
            ruleStates[i] = puzzleState.clueStatus(i);
        }

	}


	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Check all rules for a state change.
	 * <p/>
	 * If anything has changed, refresh adapters and redraw
	 * @param rulesState new rules
	 * @return true when the board is full and every rule is satisfied
	 */
	public final boolean applyState(PuzzleState rulesState) {
		int ruleState;
		boolean allSatisfied = true;
		boolean stateChanged = false;

		// Compares each clue with the snapshot; any change marks the cell and forces the views to
		// redraw.
		for (int i = 0; i < ruleCount; i++) {
			ruleState = rulesState.clueStatus(i);
			if (ruleState != ruleStates[i]) {
				rules.get(i).setState(ruleState);
				stateChanged = true;
			}
			ruleStates[i] = ruleState;
			// Stays true only when every clue reports 1, that is satisfied.
			allSatisfied = allSatisfied & (ruleStates[i] == 1);

		}

		if (stateChanged) {
			// A changed state can move a rule to a different sorted position, so the adapters are
			// rebuilt instead of updated in place.
			if (sortRules) {
				Resources resources = getActivity().getResources();
				if (!useGridView) {
					neighborAdapter = new RuleImageAdapter(getActivity(), rules, true, false, false, resources, sortRules);
					neighborAdapter.setShowIcons(numberTheme);
					columnAdapter = new RuleImageAdapter(getActivity(), rules, false, true, false, resources, sortRules);
					columnAdapter.setShowIcons(numberTheme);
					locationAdapter = new RuleImageAdapter(getActivity(), rules, false, false, true, resources, sortRules);
					locationAdapter.setShowIcons(numberTheme);
				} else {
					gridAdapter = new RuleImageAdapter(getActivity(), rules, true, true, true, resources, sortRules);
					gridAdapter.setShowIcons(numberTheme);
				}
				ruleAdapter = new RuleAdapter(getActivity(), rules, sortRules);
				if (iconRules) {
					if (!useGridView) {
						neighborRulesView.setAdapter(columnAdapter);
						columnRulesView.setAdapter(neighborAdapter);
						locationRulesView.setAdapter(locationAdapter);
					} else {
						rulesGrid.setAdapter(gridAdapter);
					}
				} else {
					rulesList.setAdapter(ruleAdapter);
				}
			} else if (iconRules) {
				if (!useGridView) {
					columnAdapter.updateValues(ruleStates);
					neighborAdapter.updateValues(ruleStates);
					locationAdapter.updateValues(ruleStates);
				} else {
					gridAdapter.updateValues(ruleStates);
				}
			} else {
				ruleAdapter.setStates(ruleStates);
			}
		}

		boolean isBoardFull = rulesState.getBoard().isFull();
		// The puzzle counts as solved only when the board is full and all clues are satisfied.
		return isBoardFull & allSatisfied;
	}

	/* ----------------------------------------------------------------------------------------- */
	/* Fragment specific                                                                         */
	/* ----------------------------------------------------------------------------------------- */

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

 		// Read some user preferences for the applying layout
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (prefs != null) {
			// Read here because onCreateView chooses the layout from this flag before onResume
			// runs.
			useGridView = prefs.getBoolean("UseGridView01", false);
		}

	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = null;

		// Use a two-way view instead of an adapter view
		if (!useGridView) {
			// If the two way views cannot be loaded, the grid preference is stored so later
			// launches go straight to the grid.
			try {
				view = inflater.inflate(R.layout.rules, container, false);
				neighborRulesView = (TwoWayView) view.findViewById(R.id.neighbor_rules_view);
				columnRulesView = (TwoWayView) view.findViewById(R.id.column_rules_view);
				locationRulesView = (TwoWayView) view.findViewById(R.id.location_rules_view);

				columnRulesView.setOrientation(TwoWayView.Orientation.HORIZONTAL);
				locationRulesView.setOrientation(TwoWayView.Orientation.HORIZONTAL);
				neighborRulesView.setOrientation(TwoWayView.Orientation.HORIZONTAL);
			} catch (VerifyError e) {
				Log.e("RuleFragment", "Can't show two way view: " + e.getMessage());
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("UseGridView01", true);
				edit.commit();
				// Fall back to the grid layout
				view = null;
			} catch (Exception e) {
				Log.e("RuleFragment", "Can't show two way view: " + e.getMessage());
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("UseGridView01", true);
				edit.commit();
				// Fall back to the grid layout
				view = null;
			}
		}

		// Reached when the grid was chosen or the two way view setup failed.
		if (view == null) {
			view = inflater.inflate(R.layout.gridview_rules, container, false);
			rulesGrid = (GridView) view.findViewById(R.id.rules_gridview);
		}

		iconContainer = view.findViewById(R.id.icon_rules_container);
		rulesList = (ListView) view.findViewById(android.R.id.list);

		return view;

	}


    @Override
	public void onResume() {
		super.onResume();

 		// Read some user preferences for the applying theme
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		if (prefs != null) {
 			// Read on every resume so that settings changed elsewhere take effect when the
 			// fragment comes back.
 			sortRules = prefs.getBoolean("SortRules", true);
			iconRules = prefs.getBoolean("IconRules", true);
			numberTheme = prefs.getString("Theme", "icons").equals("numbers");
			// The layout was chosen when the view was made, so a new grid setting applies to the
			// next game.
			useGridView = rulesGrid != null;
		}


		// Needs the views from onCreateView and the rule builder and puzzle state set before this
		// point.
		refreshRules();

	}
}

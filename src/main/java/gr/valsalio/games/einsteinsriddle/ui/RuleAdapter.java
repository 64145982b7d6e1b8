/*
 * Backs a list view of rule texts, each row coloured by its cell's state. The constructor copies
 * text, state and rank from the given cells into new RuleCell objects and can sort the copies.
 * Later changes made through setStates therefore act on the adapter's copies and not on the
 * caller's list.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import gr.valsalio.games.einsteinsriddle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RuleAdapter extends BaseAdapter {
    private final Context context;
    private final List<RuleCell> cells;

    public RuleAdapter(Context context, List<RuleCell> rules, boolean sort) {
        this.context = context;
        cells = new ArrayList();
        for (RuleCell source : rules) {
            RuleCell cell = new RuleCell();
            cell.setText(source.getText());
            cell.setState(source.getState());
            cell.setRank(source.getRank());
            cells.add(cell);
        }
        if (sort) {
            // After sorting, positions follow the comparator's order rather than the input order,
            // and setStates indexes by these positions.
            Collections.sort(cells, new RuleTextComparator(this));
        }
    }

    public final void setStates(int[] states) {
        // states[i] goes to the cell at position i; a states array longer than the list throws
        // from ArrayList.get.
        for (int i = 0; i < states.length; i++) {
            cells.get(i).setState(states[i]);
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return cells.size();
    }

    @Override
    public final Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RuleCell cell = cells.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, so each returned row starts from the layout's own
        // background.
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.rule, null, false);
        TextView ruleText = (TextView) row.findViewById(R.id.rule_text);
        ruleText.setText(cell.getText());
        // State -1 paints the row red, 1 paints it green, and any other value keeps the inflated
        // background.
        if (cell.getState() == -1) {
            row.setBackgroundColor(Color.RED);
            return row;
        } else if (cell.getState() == 1) {
            row.setBackgroundColor(Color.GREEN);
            return row;
        } else {
            return row;
        }
    }
}

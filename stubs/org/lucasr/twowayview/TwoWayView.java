package org.lucasr.twowayview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for TwoWayView (org.lucasr.twowayview), with the members this app calls under the
 * library's names: shows its adapter's item views in one scrolling row, drawn again whenever the
 * adapter reports a change.
 */
public class TwoWayView extends HorizontalScrollView {
    /** The directions the row can run in; this app uses only horizontal. */
    public enum Orientation {
        HORIZONTAL
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            redraw();
        }
    };

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    /** Sets the adapter whose item views the row shows. */
    public void setAdapter(ListAdapter listAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = listAdapter;
        adapter.registerDataSetObserver(observer);
        redraw();
    }

    /** Sets the orientation of the row. */
    public void setOrientation(Orientation orientation) {
        // Ignores its argument and always lays out horizontally; the library also supports
        // vertical.
        row.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void redraw() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row));
        }
    }
}

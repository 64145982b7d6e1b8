package gr.valsalio.games.einsteinsriddle.ui;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import gr.valsalio.games.einsteinsriddle.R;

/**
 * Maps an attribute row and a value to its icon and name: the puzzle's grid picks the value's
 * slot within the row, and each row has {@link #defaultStride()} slots in the icon set.
 */
public final class CellIndexer {
    private final Resources resources;
    private final IndexGrid grid;
    private final int[] icons;
    private final CharSequence[] names;

    public CellIndexer(Resources resources, IndexGrid grid) {
        this.resources = resources;
        this.grid = grid;
        TypedArray iconSet = resources.obtainTypedArray(R.array.icons);
        icons = new int[iconSet.length()];
        for (int i = 0; i < icons.length; i++) {
            // An entry that is not a resource gets id 0.
            icons[i] = iconSet.getResourceId(i, 0);
        }
        // The typed array must be recycled once the ids are copied out.
        iconSet.recycle();
        // Names use the same slot numbers as icons, so both arrays need the same row layout.
        names = resources.getTextArray(R.array.values_first_part);
    }

    /** Slots per attribute row */
    public static int defaultStride() {
        return 6;
    }

    private int slot(int row, int value) {
        // Example: row 2 with grid value 4 gives 6*2+4 = 16. A grid value of 6 or more would land
        // in the next row's slots.
        return defaultStride() * row + grid.valueAt(row, value);
    }

    public final int getImageResource(int row, int value) {
        return icons[slot(row, value)];
    }

    public final Drawable getIcon(int row, int value) {
        return resources.getDrawable(getImageResource(row, value));
    }

    public final String getName(int row, int value) {
        return names[slot(row, value)].toString();
    }
}

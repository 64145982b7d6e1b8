/*
 * Reads ints from a flat row-major array: with width 5, row 2 and column 3, it reads element 13.
 */
package gr.valsalio.games.einsteinsriddle.ui;

public final class IndexGrid {
    private int[] values;
    private int width;

    public IndexGrid(int[] data, int stride) {
        this.values = data;
        this.width = stride;
    }

    public final int valueAt(int row, int column) {
        return this.values[(this.width * row) + column];
    }
}

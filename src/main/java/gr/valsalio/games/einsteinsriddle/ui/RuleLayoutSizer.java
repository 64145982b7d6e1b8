/*
 * Splits a length, size, between two rule areas and derives a tile size by dividing a usable
 * length by the longer of the board's width and height. The constructor stores its inputs and
 * calls computeLayout. computeLayout sets the density-based margin, minimum and spacing, then
 * picks the split depending on whether size exceeds available. The expand and fit methods then
 * move the boundary and recompute the tile through computeTileSize. Getters only return the last
 * computed values, so setSize affects them only once one of these methods runs again.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Lays out the rules board in the most space efficient manner
 */
public final class RuleLayoutSizer {

	private Activity activity;

	private int size;
	private int available;
	/** Extent of the first area; half the size is used when zero */
	private int step;

	private int firstSize;
	private int secondSize;
	private int totalSize;
	private int firstExtent;
	private int secondExtent;
	private int spacing;
	private int margin;
	/**
	 * Smallest extent kept by an area: 45 dp scaled. The fit methods, and the clamped branch of
	 * the expand methods, set the smaller area to exactly this value.
	 */
	private int minimum;
	private int height;
	private int width;

	/* ----------------------------------------------------------------------------------------- */

	public RuleLayoutSizer(Activity activity, int width, int height, int step, int available, int size) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.step = step;
		this.available = available;
		this.size = size;
		computeLayout();
	}
	
	/* ----------------------------------------------------------------------------------------- */

	private void computeTileSize() {
		// Example: totalSize 600, secondExtent 500, minimum 90 and a longer side of 5 give
		// min(600, 410) / 5 = 82.
		int dimension = (width > height) ? width : height;
		int rulepartSize = Math.min(totalSize, secondExtent - minimum);
		firstSize = rulepartSize / dimension;
	}

	/* ----------------------------------------------------------------------------------------- */

	public void setSize(int size) {
		this.size = size;
	}

	/* ----------------------------------------------------------------------------------------- */

	public boolean isFitting() {
		return size <= available;
	}

	/* ----------------------------------------------------------------------------------------- */

	public void computeLayout() {
		float scale = activity.getResources().getDisplayMetrics().density;

		int screenSize = activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		boolean scaleMargins = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;

		margin = (int) (((scaleMargins) ? 60.0f : 40.0f) * scale);
		minimum = (int) (45.0f * scale);
		// The density is truncated before doubling: 1.5 gives 2 and 2.75 gives 4.
		spacing = (int) scale * 2;

		int rulepartSize;
		// When size exceeds available, the first area gets step and the second area the remainder.
		// Example: size 1000 with step 0 gives 500 and 500.
		if (size > available) {
			// Split the size between the first and the second area
			int dimension = (width > height) ? width : height;
			// Writing the default back into step makes later computeLayout calls keep the same
			// split.
			step = (step == 0) ? size / 2 : step;
			firstExtent = step;
			secondExtent = size - firstExtent;
			rulepartSize = Math.min(available, secondExtent - minimum);
			firstSize = rulepartSize / dimension;
			secondSize = available;
			totalSize = available;
		} else {
			// Rules occupy upper part of grid, grid occupies the rest
			int dimension = (width > height) ? width : height;
			// Otherwise the second area takes all but minimum and the first keeps exactly minimum,
			// while both sizes use half of available. Example: size 800 with minimum 90 gives 710
			// and 90.
			rulepartSize = Math.min(available / 2, size - minimum);
			firstSize = rulepartSize / dimension;
			secondExtent = size - minimum;
			firstExtent = size - secondExtent;
			secondSize = available / 2;
			totalSize = available / 2;
		}

	}

	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Gradually expand area of interest (upper TwoWayView).
	 */
	public void expandFirst() {
		// Grows the first area by a fifth of size; size must be non-zero. Example: size 1000 with
		// first 500 becomes 700 (70 percent) and second 300. A second call reaches 900 (90
		// percent, above 82), so first becomes 1000 minus minimum and second becomes minimum.
		firstExtent += size / 5;
		if (firstExtent * 100 / size > 82) {
			firstExtent = size - minimum;
			secondExtent = minimum;
		} else {
			secondExtent = size - firstExtent;
		}
		// step tracks the first extent, so a later computeLayout in the split branch keeps the new
		// boundary.
		step = firstExtent;
		computeTileSize();
	}

	/* ----------------------------------------------------------------------------------------- */

	public void expandSecond() {
		// Mirrors expandFirst for the second area; step still records the first extent.
		secondExtent += size / 5;
		if (secondExtent * 100 / size > 82) {
			secondExtent = size - minimum;
			firstExtent = minimum;
		} else {
			firstExtent = size - secondExtent;
		}
		step = firstExtent;
		computeTileSize();
	}
	
	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Set area of interest immediately to upper TwoWayView.
	 */
	public void fitFirst() {
		// Unlike the expand methods, this leaves step unchanged.
		firstExtent = size - minimum;
		secondExtent = minimum;
		computeTileSize();
	}

	public void fitSecond() {
		secondExtent = size - minimum;
		firstExtent = minimum;
		computeTileSize();
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getSecondExtent() {
		return secondExtent;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getFirstExtent() {
		return firstExtent;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getTotalSize() {
		return totalSize;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getSecondSize() {
		return secondSize;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getTileSize() {
		// Returns the computed per-tile size, not the first area's extent.
		return firstSize;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getSpacing() {
		return spacing;
	}

	/* ----------------------------------------------------------------------------------------- */

	public int getMargin() {
		return margin;
	}

	/* ----------------------------------------------------------------------------------------- */
}

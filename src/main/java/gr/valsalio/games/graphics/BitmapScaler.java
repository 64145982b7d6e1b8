package gr.valsalio.games.graphics;

import android.graphics.Bitmap;

/**
 * Scales bitmaps of one source size to one target size, set once by {@link #setup}.
 */
public final class BitmapScaler {
	private int width;
	private int height;

	public final void setup(int srcWidth, int srcHeight, float dstWidth, float dstHeight) {
		// Sizes are rounded to whole pixels. Example: 47.5 by 32.4 becomes 48 by 32.
		width = Math.round(dstWidth);
		height = Math.round(dstHeight);
	}

	public final Bitmap scale(Bitmap bitmap) {
		// setup must run first. Before it the size is 0 by 0, which createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}

/*
 * Draws a centred text label, a column name followed by a row number, onto a square ARGB bitmap
 * for a puzzle cell. The one Paint keeps its fitted text size between calls. The fitting runs
 * again only when the requested size differs from the last one, so repeated calls with the same
 * size reuse that text size.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import gr.valsalio.games.einsteinsriddle.R;

public final class CellRenderer {
    /**
     * -1 differs from any non-negative size, so the first such call fits the text.
     */
    private int cachedSize = -1;
    private String[] columnNames;
    private Paint paint;

    public CellRenderer(Resources resources) {
        CharSequence[] names = resources.getTextArray(R.array.column_names);
        columnNames = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            columnNames[i] = names[i].toString();
        }
        paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public final Bitmap renderCell(int size, int column, int row) {
        float textSize;
        if (size != cachedSize) {
            cachedSize = size;
            // Adjust the text size until the text height fits 90% of the cell
            int targetHeight = (size * 9) / 10;
            if (targetHeight > 0) {
                textSize = this.paint.getTextSize();
                int currentHeight = this.paint.getFontMetricsInt().bottom - this.paint.getFontMetricsInt().top;
                // Shrinks one point at a time until the line height (font bottom minus top) fits;
                // for a 100-pixel cell the target is 90.
                while (currentHeight > targetHeight && textSize > 0.0f) {
                    textSize -= 1.0f;
                    this.paint.setTextSize(textSize);
                    currentHeight = this.paint.getFontMetricsInt().bottom - this.paint.getFontMetricsInt().top;
                }
                int height = this.paint.getFontMetricsInt().bottom - this.paint.getFontMetricsInt().top;
                // Then grows one point at a time while the height is below the target, capped at
                // 80, so the final height can pass the target by one step.
                while (height < targetHeight && textSize < 80.0f) {
                    textSize += 1.0f;
                    this.paint.setTextSize(textSize);
                    height = this.paint.getFontMetricsInt().bottom - this.paint.getFontMetricsInt().top;
                }
            } else {
                textSize = this.paint.getTextSize();
            }
            this.paint.setTextSize(textSize);
        }
        // A zero size gives a target of 0, which skips fitting, and the label is drawn on a
        // 50-pixel bitmap with the current text size.
        if (size == 0) {
            size = 50;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String label = formatLabel(column, row);
        float x = canvas.getWidth() / 2;
        // Adding the font's bottom metric to the vertical centre sets the text baseline below the
        // middle.
        float y = (canvas.getHeight() / 2) + this.paint.getFontMetrics().bottom;
        canvas.drawText(label, x, y, paint);
        return bitmap;
    }

    public final String formatLabel(int group, int index) {
        return String.format("%s%d", columnNames[group], index);
    }
}

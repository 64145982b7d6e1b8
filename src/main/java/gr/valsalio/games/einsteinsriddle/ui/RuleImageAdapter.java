/*
 * Turns rule cells into bitmaps for an adapter view, keeping private copies of only the rules
 * whose kind is enabled by the constructor flags. The constructor filters the rules, optionally
 * sorts them with RuleComparator, and fixes a tile size from screen density and size class.
 * getView draws frames, arrows and one or two card images onto a new bitmap per rule, then tints
 * the row by its state. updateValues writes new states into the copies, using the visible mask
 * recorded at construction to skip rules that were filtered out.
 */
package gr.valsalio.games.einsteinsriddle.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gr.valsalio.games.graphics.BitmapScaler;
import gr.valsalio.games.einsteinsriddle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static gr.valsalio.games.einsteinsriddle.ui.RuleType.*;

/**
 * Adapter drawing the rules of the chosen kinds as images.<br>
 */
public final class RuleImageAdapter extends BaseAdapter {

	// Renderer of puzzle cells as bitmaps
	private CellRenderer iconFactory;
 	/**
 	 * Decodes the card drawables, whose resource ids come from a rule's index and other index, and
 	 * supplies the display metrics.
 	 */
 	private Resources resources;

	private final Context context;
	/**
	 * These are copies of the accepted rules, so sorting them or changing their state leaves the
	 * caller's list and cells untouched.
	 */
	private final List<RuleCell> items;
	/**
	 * When true, cards come from CellRenderer by row and column; when false, they are decoded from
	 * drawable ids. It stays false until setShowIcons is called.
	 */
	private boolean showIcons;

	/** Scaler object to display variable size bitmaps */
	private BitmapScaler scaler;

	/** Bitmap tile size in pixels */
	private int tileSize;
	/**
	 * Horizontal inset of the column frames. The constructor computes it as 0 times the density,
	 * so it is 0 and a column bitmap is exactly one tile wide.
	 */
	private int tileOffset;

	/** Default cell sizes in dp before applying screen scale factor */
	private int largeTiles = 58;
	/**
	 * Both sizes are in dp and are multiplied by the density: 38 at density 2.0 gives 76 px tiles.
	 */
	private int smallTiles = 38;

	/** Which of the given rules this adapter shows */
	private boolean[] visible;

	/* ----------------------------------------------------------------------------------------- */

	public RuleImageAdapter(Context context,
							List<RuleCell> items,
							boolean drawAdjacent,
							boolean drawHorizontal,
							boolean drawVertical,
							Resources resources, boolean sortRules) {
		this.showIcons = false;
		this.context = context;
		this.items = new ArrayList<RuleCell>();
		this.resources = resources;
		this.iconFactory = new CellRenderer(resources);

		// The mask has one slot per input rule and is indexed by position in the caller's list,
		// not in items.
		visible = new boolean[items.size()];
		int v = 0;
		for (RuleCell item : items) {

			// drawAdjacent keeps COLUMN rules, drawVertical keeps LOCATION rules, and
			// drawHorizontal keeps both neighbor kinds. A rule of any other kind never matches
			// this test, so it is always kept.
			if (!drawAdjacent && item.getKind() == RuleType.COLUMN
			 || !drawVertical && item.getKind() == RuleType.LOCATION
			 || !drawHorizontal && item.getKind() == RuleType.DIRECTED_NEIGHBOR
			 || !drawHorizontal && item.getKind() == RuleType.NEIGHBOR) {
				visible[v++] = false;
				continue;
			} else {
				// Copies the rule field by field. Any new RuleCell field has to be copied here
				// too, or these copies will lack it.
				RuleCell rule = new RuleCell();
				rule.setText(item.getText());
				rule.setState(item.getState());
				rule.setRank(item.getRank());
				rule.setKind(item.getKind());
				rule.setIndex(item.getIndex());
				rule.setOtherIndex(item.getOtherIndex());
				rule.setValue(item.getValue());
				rule.setRow(item.getRow());
				rule.setCol(item.getCol());
				rule.setOtherRow(item.getOtherRow());
				rule.setOtherCol(item.getOtherCol());

				this.items.add(rule);
				visible[v++] = true;
			}

		}

		if (sortRules) {
			// With states -1, 0 and 1, violated rules sort first and satisfied rules last. Within
			// one state, a higher rank comes first.
			Collections.sort(this.items, new RuleComparator(this));
		}

		float scale = resources.getDisplayMetrics().density;
		// The masked value is a size class that rises from small to extra large, so both large and
		// extra-large screens get the bigger tiles.
		int screenSize = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// Example: a normal screen at density 1.5 gives (int)(38 × 1.5) = 57 px.
		tileSize = (int) ((screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE ? largeTiles : smallTiles) * scale);
		tileOffset = (int) (0.0f * scale);

	}

	/* ----------------------------------------------------------------------------------------- */

	/**
	 * Draw using renderer rules and cell colors<br>
	 * Set scaled tile size.
	 * A new view is inflated for every call.
	 *
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return the view of the rule
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		RuleCell ruleCell = items.get(position);

		LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) vi.inflate(R.layout.image_rule, null, false);
 		ImageView imageView = (ImageView) view.findViewById(R.id.rule_image);

		int tw, th;
		int l = tileSize;
		// Bitmap size in tiles: neighbor kinds and unknown kinds are 3 by 3, LOCATION is 2 wide by
		// 3 high, and COLUMN is one tile plus twice the offset wide by 3 high. With l = 76, a
		// LOCATION bitmap is 152 × 228.
		switch (ruleCell.getKind()) {
			case NEIGHBOR:
			case DIRECTED_NEIGHBOR:
				th = tw = l * 3;
				break;
			case LOCATION:
				th = l * 3;
				tw = 2 * l;
				break;
			case COLUMN:
				th = l * 3;
				tw = 2 * tileOffset + l;
				break;
			default:
				th = tw = l * 3;
		}

		Bitmap bitmap = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);

		Bitmap card;
		if (showIcons) {
			card = this.iconFactory.renderCell(l, ruleCell.getRow(), ruleCell.getCol());
		} else {
			// Decoded drawables are copied into a mutable ARGB_8888 bitmap.
			card = BitmapFactory.decodeResource(resources, ruleCell.getIndex());
			card = card.copy(Bitmap.Config.ARGB_8888, true);
		}

		Bitmap card2 = null;
		// A second card is built only when the other index is positive; otherwise card2 stays
		// null.
		if (ruleCell.getOtherIndex() > 0 && !showIcons) {
			int r2 = ruleCell.getOtherIndex();
			card2 = BitmapFactory.decodeResource(resources, r2);
			card2 = card2.copy(Bitmap.Config.ARGB_8888, true);
		} else if (ruleCell.getOtherIndex() > 0) {
			card2 = this.iconFactory.renderCell(l, ruleCell.getOtherRow(), ruleCell.getOtherCol());
		}

		// The scaler is configured once, from the first card's dimensions and a target of l × l.
		// It is then reused for every later card and second card of this adapter.
		if (this.scaler == null) {
			this.scaler = new BitmapScaler();
			this.scaler.setup(card.getWidth(), card.getHeight(), (float) l, (float) l);
		}

		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

 		paint.setStrokeWidth(1.0f);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.DKGRAY);

		switch (ruleCell.getKind()) {
			// Draws a roof: the card sits in a box under a triangle whose base runs from (0, l) to
			// (2l, l) and whose peak is at (l, 0). The one-based value is printed inside the
			// triangle.
			case LOCATION:
				canvas.drawRect(l / 2, l, (3 * l) / 2, 2 * l, paint);
				canvas.drawLine(tileOffset, l, (2 * l) - tileOffset, l, paint);
				canvas.drawLine(tileOffset, l, l, tileOffset, paint);
				canvas.drawLine((2 * l) - tileOffset, l, l, tileOffset, paint);
				canvas.drawBitmap(this.scaler.scale(card), l / 2, l, paint);

				int value = ruleCell.getValue();
				paint.setColor(Color.BLACK);
				// fitTextSize leaves the paint at the fitted size, so these metrics already match
				// it. A baseline of l minus the descent keeps the digit above the box.
				float size = fitTextSize(paint, l);
				Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
				paint.setTextSize(size);

				// The value is zero-based: 0 prints 1.
				String hint = String.format("%d", value + 1);
				canvas.drawText(hint, l, l - fontMetricsInt.bottom, paint);
				break;

			case COLUMN:
				// Three stacked tile frames: the first card goes in the bottom frame, the second
				// in the top frame, and the middle frame stays empty.
				canvas.drawRect(tileOffset, 0, tileOffset + l, l, paint);
				canvas.drawRect(tileOffset, l, tileOffset + l, 2 * l, paint);
				canvas.drawRect(tileOffset, 2 * l, tileOffset + l, l * 3, paint);
				canvas.drawBitmap(this.scaler.scale(card), tileOffset, 2 * l, paint);
				canvas.drawBitmap(this.scaler.scale(card2), tileOffset, 0, paint);
				break;

			case DIRECTED_NEIGHBOR:
			case NEIGHBOR:
				// Four frames, two on the left and two on the right, starting half a tile down. An
				// arrow points right between the pairs, and NEIGHBOR adds a head at the left end
				// so the arrow points both ways.
				canvas.drawRect(0, l / 2, l, 3 * l / 2, paint);
				canvas.drawRect(2 * l, l / 2, 3 * l, 3 * l / 2, paint);
				canvas.drawRect(0, 3 * l / 2, l, 5 * l / 2, paint);
				canvas.drawRect(2 * l, 3 * l / 2, 3 * l, 5 * l / 2, paint);

				canvas.drawLine(l, 3 * l / 2, 2 * l, 3 * l / 2, paint);
				canvas.drawLine(2 * l - l / 5, 3 * l / 2 - l / 5, 2 * l, 3 * l / 2, paint);
				canvas.drawLine(2 * l - l / 5, 3 * l / 2 + l / 5, 2 * l, 3 * l / 2, paint);

				if (ruleCell.getKind() == RuleType.NEIGHBOR) {
					canvas.drawLine(l / 5 + l, 3 * l / 2 - l / 5, l, 3 * l / 2, paint);
					canvas.drawLine(l / 5 + l, 3 * l / 2 + l / 5, l, 3 * l / 2, paint);
				}

				canvas.drawBitmap(this.scaler.scale(card), 0, l / 2, paint);
				// The second card sits level with the first when both cells share a row, and one
				// tile lower otherwise: with l = 76, its y is 38 or 114.
				canvas.drawBitmap(this.scaler.scale(card2), 2 * l,
						(ruleCell.getRow() == ruleCell.getOtherRow()) ? l / 2 : 3 * l / 2, paint);

				int gap = ruleCell.getValue();
				// A gap of 0 or 1 shows no number. Larger gaps are printed above the arrow,
				// centred at 1.5 tiles.
				if (gap > 1) {
					paint.setColor(Color.BLACK);
					size = fitTextSize(paint, l);
					int y = -paint.getFontMetricsInt().ascent;
					paint.setTextSize(size);
					paint.setTextAlign(Paint.Align.CENTER);
					// Locale.US keeps Western digits whatever the device locale.
					String text = String.format(Locale.US, "%d", gap);
					paint.getFontMetrics();
					canvas.drawText(text, l + l / 2, (l + y) / 2, paint);
				}
				break;

			default:
		}

		imageView.setImageBitmap(bitmap);

		int backgroundColor;
		// State 0 returns before any background is set, so inconclusive rules keep the layout's
		// own background.
		if (ruleCell.getState() == -1) {
			backgroundColor = Color.RED;
		} else if (ruleCell.getState() == 1) {
			backgroundColor = Color.GREEN;
		} else {
			return view;
		}

		view.setBackgroundColor(backgroundColor);

		return view;
	}
    
	/* ----------------------------------------------------------------------------------------- */
	
    public void setShowIcons(boolean showIcons) {
		this.showIcons = showIcons;
	}

	/* ----------------------------------------------------------------------------------------- */

	public void updateValues(int[] ruleState) {
		// ruleState is indexed like the caller's original list. s advances once per visible entry,
		// so states of filtered-out rules are skipped and the rest are written into items in list
		// order.
		int s = 0;
		for (int i = 0; i < ruleState.length; i++) {
			if (!visible[i]) continue;
			items.get(s++).setState(ruleState[i]);
			notifyDataSetChanged();
		}
	}

	/** Find a text size whose line height fills the given height */
	private static float fitTextSize(Paint paint, int fontSize) {
		// Steps the size by 1: first down while the top-to-bottom line height exceeds fontSize
		// (stopping at 0), then up while it is below fontSize (stopping at 80). The paint is left
		// at the returned size. For a fontSize of 0 or less, the current size is returned
		// unchanged.
		float sizeOfFont = paint.getTextSize();
		if (fontSize > 0) {
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			int occupiedHeight = -fontMetricsInt.top + fontMetricsInt.bottom;
			while (occupiedHeight > fontSize  && sizeOfFont > 0) {
				sizeOfFont -= 1;
				paint.setTextSize(sizeOfFont);
				fontMetricsInt = paint.getFontMetricsInt();
				occupiedHeight = -fontMetricsInt.top + fontMetricsInt.bottom;
			}
			while (occupiedHeight < fontSize  && sizeOfFont < 80) {
				sizeOfFont += 1;
				paint.setTextSize(sizeOfFont);
				fontMetricsInt = paint.getFontMetricsInt();
				occupiedHeight = -fontMetricsInt.top + fontMetricsInt.bottom;
			}
		}
		return sizeOfFont;
	}

	public int getCount() {
		// Counts only the accepted rules, not the caller's whole list.
		return items.size();
	}

	/* ----------------------------------------------------------------------------------------- */

	public Object getItem(int position) {
		return items.get(position);
	}

	/* ----------------------------------------------------------------------------------------- */

	public long getItemId(int id) {
		return id;
	}

	/* ----------------------------------------------------------------------------------------- */

}

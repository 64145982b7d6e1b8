/*
 * Builds a new popup on each show call from the items marked shown at that moment; a tap dismisses
 * the popup before it passes the item's id to the listener.
 */
package popup.action.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the popup action menu library's menu: pops up by its anchor with the icon and title
 * of each shown item; a tap closes it and reports that item's id.
 */
public class ActionMenu implements View.OnClickListener {
    private final Context context;
    private final List<ActionItem> items = new ArrayList<ActionItem>();
    private OnActionItemClickListener listener;
    private PopupWindow popup;

    public ActionMenu(Context context) {
        this.context = context;
    }

    public void addActionItem(ActionItem item) {
        items.add(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void showItem(int index) {
        items.get(index).shown = true;
    }

    public void hideItem(int index) {
        items.get(index).shown = false;
    }

    public void show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.rgb(238, 238, 238));
        for (ActionItem item : items) {
            if (item.shown) {
                TextView view = new TextView(context);
                view.setText(item.title);
                view.setTextColor(Color.BLACK);
                view.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
                view.setCompoundDrawablePadding(8);
                view.setPadding(8, 4, 16, 4);
                view.setTag(item);
                view.setOnClickListener(this);
                list.addView(view);
            }
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        listener.onItemClick(((ActionItem) view.getTag()).id);
    }
}

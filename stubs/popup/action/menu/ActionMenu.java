package popup.action.menu;

import android.view.View;

/**
 * Stand-in for the popup action menu library's menu: pops up by an anchor view, listing the items
 * that are shown.
 */
public interface ActionMenu {
    void show(View anchor);

    void showItem(int index);

    void hideItem(int index);
}

package popup.action.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the popup action menu library's item: an id, a title and an icon.
 */
public class ActionItem {
    final int id;
    String title;
    Drawable icon;
    boolean shown = true;

    public ActionItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public ActionItem(int id, String title, Drawable icon) {
        this(id, title);
        this.icon = icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = new BitmapDrawable(icon);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

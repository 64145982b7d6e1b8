package popup.action.menu;

/**
 * Stand-in for the popup action menu library's listener: told the id of the tapped item.
 */
public interface OnActionItemClickListener {
    void onItemClick(int which);
}

/*
 * Routes a tap in a category page's level grid to the hosting activity, which receives the
 * fragment's category and the tapped position as the level index.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped level of the fragment's category.
 */
final class CategoryClickListener implements AdapterView.OnItemClickListener {
    private GameCategoryFragment fragment;
    CategoryClickListener(GameCategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The cast requires the fragment to be attached to a GameCategoriesActivity, because a
     * detached fragment's getActivity returns null.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((GameCategoriesActivity) fragment.getActivity()).openGame(fragment.category, position);
    }
}

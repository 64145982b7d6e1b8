package gr.valsalio.games.einsteinsriddle;

import android.view.View;
import android.widget.TabHost;

/**
 * Gives a tab its already built content view.
 */
final class TabViewFactory implements TabHost.TabContentFactory {
    private View view;
    TabViewFactory(GameSelectActivity activity, View view) {
        this.view = view;
    }

    @Override
    public final View createTabContent(String tag) {
        // Returns the same view for every tag, so one factory serves one tab.
        return view;
    }
}

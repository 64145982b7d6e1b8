/*
 * Reacts to a banner ad loading. It measures the banner, gives the board layout the rest of the
 * screen height, recomputes and re-applies the board layout, then stores the new rules height.
 */
package gr.valsalio.games.einsteinsriddle;

import android.util.Log;

import gr.valsalio.ads.AdNetwork;
import gr.valsalio.ads.AdNetworkListener;

final class AdHeightListener implements AdNetworkListener {
    private GameActivity activity;

    AdHeightListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(AdNetwork source) {
        activity.adHeight = activity.bannerLayout.getMeasuredHeight();
        Log.d("GameActivity", "*** ad height = " + activity.adHeight);
        // Size must be set before computeLayout; e.g. screenHeight 1920 with a 150 px banner gives
        // the board 1770.
        activity.boardLayout.setSize(activity.screenHeight - activity.adHeight);
        activity.boardLayout.computeLayout();
        activity.layoutBoard();

        activity.rulesHeight = activity.boardLayout.getFirstExtent();
    }

    /**
     * A failed ad leaves the board layout at its previous size.
     */
    @Override
    public final void onAdFailed(AdNetwork source) { /* not used */ }
}

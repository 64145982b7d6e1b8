/*
 * Closes a popup and requests an interstitial ad, but only while the activity's solveInProgress
 * flag is set. If an ad manager exists it loads an interstitial, then plays the hide animation on
 * the popup view and marks the popup hidden.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class AdCloseListener implements View.OnClickListener {
    private GameActivity activity;
    private View view;
    AdCloseListener(GameActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onClick(View button) {
        // Clicks while solveInProgress is false return before any ad request or animation.
        if (!activity.solveInProgress)
            return;

        if (activity.adManager != null) {
            activity.adManager.loadInterstitial(activity.getString(R.string.admob_intestitial_ad_unit_id));
        }
        Animation slideDown = AnimationUtils.loadAnimation(activity, R.anim.popup_hide);
        view.startAnimation(slideDown);
        activity.setPopupVisible(false);
    }
}

/*
 * Handles the consent status update requested by ConsentManager and decides whether to open the
 * consent form or to report a personalization choice at once. It records the status on the manager
 * and reports to the listener that was passed in at request time.
 */
package gr.valsalio.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    private Context context;
    private ConsentManager manager;
    private PersonalizationListener listener;
    ConsentUpdateListener(ConsentManager manager, Context context, PersonalizationListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }
    @Override public final void onConsentInfoUpdated(ConsentStatus consentStatus) {
        Log.d("EinsteinsRiddleActivity", "Consent status: "+consentStatus.name());
        manager.status = consentStatus;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isFormShown = (prefs != null)?prefs.getBoolean(manager.formShownKey, false):false;
        // The form is shown only when the ads tracker reports that the user is not eligible and
        // the form has never been closed before. In that case the result comes later from
        // ConsentFormEventListener instead of from here.
        if (!manager.adsTracker.isAdsEligible() && !isFormShown) {
            manager.showConsentForm(context);
            return;
        }
        // An unknown status is saved as NON_PERSONALIZED and reported as false. PERSONALIZED
        // reports true, and any other status reports false.
        if (consentStatus.equals(ConsentStatus.UNKNOWN)) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(context);
            consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            listener.onPersonalizationChosen(false);
        } else {
            listener.onPersonalizationChosen(consentStatus.equals(ConsentStatus.PERSONALIZED));
        }
    }
    @Override public final void onFailedToUpdateConsentInfo(String errorDescription) {
        Log.d("EinsteinsRiddleActivity", "Consent status: "+errorDescription);
    }
}

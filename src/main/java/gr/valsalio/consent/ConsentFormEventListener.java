/*
 * Receives the consent form's callbacks and turns them into a personalization result for the
 * listener held by ConsentManager. It works directly on the manager's package-private fields. Once
 * the form has loaded it shows the manager's form. When the form closes it records the chosen
 * status, marks the form as shown in the default preferences, stores the status with
 * ConsentInformation and then reports the result.
 */
package gr.valsalio.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

final class ConsentFormEventListener extends  ConsentFormListener {
    private Context context;
    private ConsentManager manager;

    ConsentFormEventListener(ConsentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override public final void onConsentFormLoaded() {
        Log.d("EinsteinsRiddleActivity", "Form loaded ");
        // Loading is asynchronous, so the form built in showConsentForm can only be shown here,
        // once its load has finished.
        manager.form.show();
    }

    @Override public final void onConsentFormClosed(ConsentStatus consentStatus) {
        Log.d("EinsteinsRiddleActivity", "Form closed "+consentStatus.toString());
        manager.status = consentStatus;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Once this flag is set, ConsentUpdateListener no longer opens the form on later
            // consent updates.
            editor.putBoolean(manager.formShownKey, true);
            editor.apply();
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        consentInformation.setConsentStatus(consentStatus);
        manager.resultListener.onPersonalizationChosen(consentStatus.equals(ConsentStatus.PERSONALIZED));
    }

    @Override public final void onConsentFormError(String errorDescription) {
        Log.d("EinsteinsRiddleActivity", "Consent form error: "+errorDescription);
        // A form error still produces a result, reported as non-personalized, so the caller can go
        // on to load ads.
        manager.resultListener.onPersonalizationChosen(false);
    }

    @Override public final void onConsentFormOpened() {
        Log.d("EinsteinsRiddleActivity", "Form opened ");
    }
}

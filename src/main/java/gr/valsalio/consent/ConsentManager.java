/*
 * Holds one process-wide consent state and starts the consent flow for ads. requestConsent saves
 * the result listener and asks ConsentInformation for an update. ConsentUpdateListener then either
 * reports a choice or calls showConsentForm, and ConsentFormEventListener handles that form. Both
 * listeners read and write the package-private fields here, so requestConsent has to run before a
 * form can be shown, because that is where resultListener is set.
 */
package gr.valsalio.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import gr.valsalio.games.einsteinsriddle.R;
import gr.valsalio.games.einsteinsriddle.puzzle.AdsMessageTracker;
import gr.valsalio.games.einsteinsriddle.storage.GameDatabase;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentManager {
    private static ConsentManager instance;
    ConsentForm form;
    ConsentStatus status;
    PersonalizationListener resultListener;
    AdsMessageTracker adsTracker;
    /**
     * Preference key that is written when the form closes and read before deciding whether to show
     * the form.
     */
    String formShownKey = "ConsentFormShown";

    private ConsentManager(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        GameDatabase db = new GameDatabase(context);
        // The tracker decides whether the consent form is needed. It is built only once, from the
        // context of the first getInstance call.
        adsTracker = new AdsMessageTracker(sharedPreferences, db);
    }

    public static ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    public final ConsentStatus getStatus() {
        return status;
    }

    public final void requestConsent(Context context, PersonalizationListener listener) {
        resultListener = listener;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        // The publisher id comes from resources, and the answer arrives asynchronously in
        // ConsentUpdateListener.
        consentInformation.requestConsentInfoUpdate(new String[]{context.getString(R.string.admob_publisher_id)}, new ConsentUpdateListener(this, context, listener));
    }

    public final void showConsentForm(Context context) {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://consent.example/privacy/er_privacy_policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormEventListener(this, context))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }
}

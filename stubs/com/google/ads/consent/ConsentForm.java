package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.net.URL;

/**
 * Stand-in for the consent SDK's form: a plain dialog that offers the options the builder asked
 * for and reports the choice to the listener.
 */
public final class ConsentForm implements DialogInterface.OnClickListener {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        /** Sets the listener. */
        public Builder withListener(ConsentFormListener formListener) {
            listener = formListener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        /** Builds the form. */
        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }

    /** Loads the form; there is nothing to fetch, so it reports loaded at once. */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    /** Shows the form. */
    public void show() {
        // Here a plain AlertDialog that tests reach through ShadowDialog; the real SDK shows its
        // form in a web view.
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Ads")
                .setMessage("May the ads be personalized? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized", this);
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized", this);
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.listener.onConsentFormClosed(which == DialogInterface.BUTTON_POSITIVE ? ConsentStatus.PERSONALIZED : ConsentStatus.NON_PERSONALIZED);
    }
}

package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's form listener.
 */
public abstract class ConsentFormListener {
    public abstract void onConsentFormLoaded();

    /**
     * Only the status here; the real SDK's callback also passes an ad-free choice.
     */
    public abstract void onConsentFormClosed(ConsentStatus consentStatus);

    public abstract void onConsentFormError(String errorDescription);

    public abstract void onConsentFormOpened();
}

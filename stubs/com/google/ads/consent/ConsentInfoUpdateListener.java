package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's update listener: a(status) on an update, a(error) on a failure.
 */
public interface ConsentInfoUpdateListener {
    void a(ConsentStatus consentStatus);

    void a(String errorDescription);
}

package com.google.ads.consent;

/**
 * Stand-in for the consent SDK's form listener: a() loaded, a(status) closed with the choice,
 * a(error) failed, b() opened.
 */
public abstract class ConsentFormListener {
    public abstract void a();

    public abstract void a(ConsentStatus consentStatus);

    public abstract void a(String errorDescription);

    public abstract void b();
}

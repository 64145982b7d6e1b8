package gr.valsalio.ads;

/**
 * Stand-in for the ad library's listener: told when a banner has loaded or failed.
 */
public interface AdNetworkListener {
    void onAdLoaded(AdNetwork source);

    void onAdFailed(AdNetwork source);
}

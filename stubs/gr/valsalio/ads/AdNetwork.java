package gr.valsalio.ads;

/**
 * Stand-in for the ad library's networks.
 */
public enum AdNetwork {
    AdMob
}

/*
 * Each loadBanner call adds another placeholder 50 density-independent pixels high and later
 * reports success through the listener; onAdFailed is never called, and the interstitial methods
 * only log.
 */
package gr.valsalio.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad library's banner, with no network: a banner puts a placeholder of a
 * banner's height into the given layout (none without a layout) and reports it loaded once the
 * layout has run; interstitials show nothing.
 */
public class AdBanner {
    private final Activity activity;
    private final ViewGroup layout;
    private AdNetwork network;
    private AdNetworkListener listener;
    private TextView banner;

    public AdBanner(Activity activity, ViewGroup layout, boolean personalized) {
        this.activity = activity;
        this.layout = layout;
        Log.d("AdBanner", "personalized ads: " + personalized);
    }

    public void loadAd(AdNetwork adNetwork) {
        setNetwork(adNetwork);
        loadBanner();
    }

    public void setNetwork(AdNetwork adNetwork) {
        network = adNetwork;
    }

    public void loadBanner() {
        if (layout == null) {
            return;
        }
        banner = new TextView(activity);
        banner.setText("Ad (" + network + " placeholder)");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.rgb(255, 224, 130));
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        layout.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        banner.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(network);
                }
            }
        });
    }

    public void setAdListener(AdNetworkListener adListener) {
        listener = adListener;
    }

    public int getAdHeight() {
        return banner == null ? 0 : banner.getLayoutParams().height;
    }

    public void setInterstitialUnitId(String unitId) {
    }

    public void loadInterstitial(String unitId) {
        Log.d("AdBanner", "interstitial " + unitId + " not shown");
    }

    public void destroy() {
        if (banner != null) {
            layout.removeView(banner);
            banner = null;
        }
    }
}

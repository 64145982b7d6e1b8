package gr.valsalio.games.einsteinsriddle;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service: the two calls only log what they are given and send
 * nothing.
 */
public final class Analytics {
    private Analytics() {
    }

    /** Reports a started screen to the log only. */
    public static void trackScreen(Activity activity) {
        Log.d("Analytics", "screen " + activity.getClass().getSimpleName());
    }

    /** Reports an event to the log only. */
    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        // Concatenation prints a null label or value as the text "null" and never throws on it.
        Log.d("Analytics", category + " / " + action + " / " + label + " / " + value);
    }
}

/*
 * When the sign-out task completes, logs whether it succeeded and then moves the scores activity
 * to its disconnected state, whether or not sign-out succeeded.
 */
package gr.valsalio.games.einsteinsriddle;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for completion of the sign-out task.
 */
final class SignOutListener implements OnCompleteListener<Void> {
    private ScoresActivity activity;
    SignOutListener(ScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        boolean successful = task.isSuccessful();
        Log.d("ScoresActivity", "signOut(): " + (successful ? "success" : "failed"));
        activity.onDisconnected();
    }
}

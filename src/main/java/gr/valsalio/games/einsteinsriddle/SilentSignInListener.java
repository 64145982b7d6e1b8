package gr.valsalio.games.einsteinsriddle;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Listener for the silent sign-in task.
 */
final class SilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    private ScoresActivity activity;
    SilentSignInListener(ScoresActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives the result of a silent sign-in attempt and reports it to the activity.
     */
    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        // A successful task carries the signed-in account as its result.
        if (task.isSuccessful()) {
            // The signed in account is stored in the task's result.
            Log.d("ScoresActivity", "signInSilently(): success");
            // Continue with sign-in
            activity.onConnected(task.getResult());
        } else {
            Log.d("ScoresActivity", "signInSilently(): failure",
                    task.getException());
            // Any failure, including a missing account, is treated as disconnected rather than
            // surfaced as an error.
            activity.onDisconnected();
        }
    }
}

/*
 * When the player lookup task completes, shows the signed-in state in the scores fragment with the
 * player's display name.
 */
package gr.valsalio.games.einsteinsriddle;

import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class PlayerListener implements OnCompleteListener<Player> {
    private ScoresActivity activity;
    PlayerListener(ScoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Player> task) {
        String displayName;
        if (task.isSuccessful()) {
            displayName = task.getResult().getDisplayName();
        } else {
            // A failed lookup still shows the signed-in view, after reporting the exception, with
            // "???" as the name.
            Exception e = task.getException();
            activity.handleException(e, "Player error");
            displayName = "???";
        }

        activity.scoresFragment.showSignedIn(displayName);
    }
}

/*
 * Sends a click on the scores fragment's single sign-in/out button to onSignOut or onSignIn,
 * choosing by the fragment's signedIn flag at click time.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class SignInOutClickListener implements View.OnClickListener {
    private ScoresFragment fragment;
    SignInOutClickListener(ScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.signedIn) {
            fragment.listener.onSignOut();
        } else {
            fragment.listener.onSignIn();
        }
    }
}

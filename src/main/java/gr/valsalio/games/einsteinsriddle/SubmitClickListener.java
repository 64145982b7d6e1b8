/*
 * Forwards a submit button click from the scores fragment to its host activity through the
 * fragment's listener.
 */
package gr.valsalio.games.einsteinsriddle;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    private ScoresFragment fragment;
    SubmitClickListener(ScoresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.listener.onSubmit();
    }
}

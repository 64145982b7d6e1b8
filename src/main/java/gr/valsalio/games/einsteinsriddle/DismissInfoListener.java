/*
 * Closes the dialog passed at construction when the attached view is clicked, by calling dismiss
 * on it.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.Dialog;
import android.view.View;

final class DismissInfoListener implements View.OnClickListener {
    private Dialog dialog;
    DismissInfoListener(EinsteinsRiddleActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

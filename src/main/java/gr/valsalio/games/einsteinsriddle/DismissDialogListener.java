/*
 * Click handler that dismisses the dialog it was constructed with, whatever view triggered it.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
    private Dialog dialog;
    DismissDialogListener(EinsteinsRiddleActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}

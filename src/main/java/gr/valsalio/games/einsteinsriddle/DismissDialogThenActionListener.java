package gr.valsalio.games.einsteinsriddle;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog first and then opens the store page, so the dialog is gone before that runs.
 */
final class DismissDialogThenActionListener implements View.OnClickListener {
    private EinsteinsRiddleActivity activity;
    private Dialog dialog;
    DismissDialogThenActionListener(EinsteinsRiddleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.openRatePage();
    }
}

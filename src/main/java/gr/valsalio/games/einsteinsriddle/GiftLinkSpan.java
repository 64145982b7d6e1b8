package gr.valsalio.games.einsteinsriddle;

import android.app.Dialog;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "Google Play" link of the Christmas message: closes the dialog and opens the store page.
 */
final class GiftLinkSpan extends ClickableSpan {
    private EinsteinsRiddleActivity activity;
    private Dialog dialog;
    GiftLinkSpan(EinsteinsRiddleActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View widget) {
        // The dialog closes before the store page opens, so it is not left showing behind it.
        dialog.dismiss();
        activity.openRatePage();
    }
}

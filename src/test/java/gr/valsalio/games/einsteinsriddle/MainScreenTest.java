/*
 * Robolectric tests of the main screen: the consent form on a first start but not a later one, the
 * four buttons, each options menu entry with its dialog or page, and the store link in the message
 * dialog. Dialogs are reached through ShadowDialog.getLatestDialog, so each step acts on whichever
 * dialog opened last. Started intents are read with getNextStartedActivity, which takes them off
 * the queue in order.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import gr.valsalio.consent.ConsentManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppHarness {
    /**
     * Market link to the app's own listing; the rate button and the message link must both start
     * an intent with exactly this data.
     */
    private static final String STORE_PAGE = "market://details?id=gr.valsalio.games.einsteinsriddle";

    @Test
    public void consentIsAskedOnceAndTheButtonsOpenTheirScreens() throws Exception {
        EinsteinsRiddleActivity main = startMain();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        // The negative button is the form's non-personalized choice, so the stored status must
        // become NON_PERSONALIZED.
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.getInstance(app).getStatus());

        freshProcess();
        main = startMain();
        // The latest dialog is still the first form, so once a status is stored the second start
        // shows no new consent form.
        assertSame(consent, ShadowDialog.getLatestDialog());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentManager.getInstance(app).getStatus());

        main.findViewById(R.id.newGameButton).performClick();
        startNext(main, GameCategoriesActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        startNext(main, SettingsActivity.class);
        main.findViewById(R.id.helpButton).performClick();
        startNext(main, HelpActivity.class);
        main.findViewById(R.id.connectButton).performClick();
        startNext(main, ScoresActivity.class);
    }

    @Test
    public void theOptionsMenuOpensItsDialogsAndPages() {
        EinsteinsRiddleActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.about);
        closeWith(R.id.help_ok_button);
        shadowOf(main).clickMenuItem(R.id.info);
        closeWith(R.id.dialog_info_hide);
        shadowOf(main).clickMenuItem(R.id.rate);
        closeWith(R.id.button_no_thanks);
        // Declining to rate starts no activity at all.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        shadowOf(main).clickMenuItem(R.id.rate);
        closeWith(R.id.button_rate);
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());

        shadowOf(main).clickMenuItem(R.id.help);
        startNext(main, HelpActivity.class);
        shadowOf(main).clickMenuItem(R.id.more_games);
        Intent games = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, games.getAction());
        assertEquals("http://www.games.example/", games.getDataString());

        // Where no store app answers, rating opens the store's web page.
        String webPage = "http://play.google.com/store/apps/details?id=gr.valsalio.games.einsteinsriddle";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // Only the web page intent resolves, and with checkActivities on, Robolectric throws
        // ActivityNotFoundException for an intent nothing resolves, so the market intent fails and
        // rating must fall back to this page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(webPage)), browser);
        shadowOf(app).checkActivities(true);
        shadowOf(main).clickMenuItem(R.id.rate);
        closeWith(R.id.button_rate);
        assertEquals(webPage, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theChristmasMessageLinksToTheStore() {
        EinsteinsRiddleActivity main = startMain();
        main.showDialog(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.gift_givers_message);
        Spanned text = (Spanned) message.getText();
        // Takes the first clickable span; the message must hold at least one, or the index fails.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("Google Play", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(message);
        // Following the link both closes the dialog and starts the store page.
        assertFalse(dialog.isShowing());
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Acts on the latest dialog only: it must be showing, the view with the given id is clicked,
     * and that click must dismiss it; an id not in the dialog makes findViewById return null and
     * the click throw.
     */
    private static void closeWith(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }
}

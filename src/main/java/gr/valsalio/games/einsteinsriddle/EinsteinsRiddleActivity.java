/*
 * Main menu screen of the puzzle game. It wires the four image buttons to their click listeners,
 * offers the about, info, rate and Christmas dialogs and the help and more-games entries in the
 * options menu, and reports the screen and the rate action to Analytics. On creation it may show a
 * yearly Christmas dialog and then starts the ad consent flow. The answer to that flow comes back
 * through onPersonalizationChosen and decides whether the banner requests personalized ads.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import gr.valsalio.ads.AdBanner;
import gr.valsalio.ads.AdNetwork;
import gr.valsalio.consent.ConsentManager;
import gr.valsalio.consent.PersonalizationListener;

import java.util.Calendar;

/**
 * Implements PersonalizationListener so the consent flow can hand its result straight back to the
 * activity that loads the banner.
 */
public class EinsteinsRiddleActivity extends Activity implements PersonalizationListener {
    // Preference key remembering that the Christmas message of the given year was shown
    String getChristmasMessageKey(int year) {
        // Only the years 2012 to 2019 have a key, and any other year returns an empty string,
        // which onCreate treats as no Christmas message. For example, 2016 gives
        // Christmas2016MessageShown.
        switch (year) {
            case 2012:
                return "Christmas2012MessageShown";
            case 2013:
                return "Christmas2013MessageShown";
            case 2014:
                return "Christmas2014MessageShown";
            case 2015:
                return "Christmas2015MessageShown";
            case 2016:
                return "Christmas2016MessageShown";
            case 2017:
                return "Christmas2017MessageShown";
            case 2018:
                return "Christmas2018MessageShown";
            case 2019:
                return "Christmas2019MessageShown";
            default:
                return "";
        }
    }

    // Opens the store page of the app (falling back to the web store) and reports the event
    void openRatePage() {
        Context context = getApplicationContext();
        // The market scheme opens the store app for this package. If no activity can handle it,
        // the catch below opens the store's web page instead.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it in its own task rather than inside this app's task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        // The event is sent once either page has been started.
        Analytics.trackEvent(this, AnalyticsConstants.CATEGORY_MAIN, "rate", "", 0L);
    }

    @Override public final void onPersonalizationChosen(boolean personalization) {
        // Ads are initialized only after consent has been resolved. The flag tells the banner
        // whether to request personalized ads, and the banner is then loaded from the AdMob
        // network.
        MobileAds.initialize(this, this.getString(R.string.admob_app_id));
        AdBanner adBanner = new AdBanner(this, null, personalization);
        adBanner.loadAd(AdNetwork.AdMob);
    }
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Each button gets a listener built with this activity. The scores button is looked up
        // under the connectButton id.
        ImageButton newGameButton = ((ImageButton) findViewById(R.id.newGameButton));
        ImageButton settingsButton = ((ImageButton) findViewById(R.id.settingsButton));
        ImageButton helpButton = ((ImageButton) findViewById(R.id.helpButton));
        ImageButton scoresButton = ((ImageButton) findViewById(R.id.connectButton));
        newGameButton.setOnClickListener(new GameCategoriesClickListener(this));
        helpButton.setOnClickListener(new HelpClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        scoresButton.setOnClickListener(new ScoresClickListener(this));
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The Christmas message shows in December of a year with a key, until it is turned off.
        Calendar cal = Calendar.getInstance();
        String christmasKey = getChristmasMessageKey(cal.get(Calendar.YEAR));
        // Example: in December 2016 the key is Christmas2016MessageShown. A missing preference
        // defaults to true, so the dialog shows until that preference holds false. In any other
        // month, or in a year with an empty key, the dialog is skipped.
        if (cal.get(Calendar.MONTH) == Calendar.DECEMBER && christmasKey.length() > 0
                && preferences.getBoolean(christmasKey, true)) {
            // Id 3 is the Christmas dialog built in onCreateDialog.
            showDialog(3);
        }
        // The singleton is built from the base context. The request passes this activity both as
        // its context and as the listener for the result.
        ConsentManager manager = ConsentManager.getInstance(getBaseContext());
        manager.requestConsent(this, this);
    }

    @Override
    protected Dialog  onCreateDialog(int id) {
        // The managed showDialog mechanism calls this once per id and reuses the dialog
        // afterwards. An id with no case returns null.
        Dialog dialog = null;
        switch (id) {
            case 1: // about
                dialog = new Dialog(this);
                // A window feature must be requested before setContentView, and the icon drawable
                // is set only after the content is in place.
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.about_dialog);
                dialog.setTitle(R.string.app_name);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
                Button button = (Button) dialog.findViewById(R.id.help_ok_button);
                button.setOnClickListener(new DismissAlertListener(this, dialog));
                break;
            case 2: // info
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setContentView(R.layout.dialog_info);
                dialog.setTitle(R.string.app_name);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
                Button hideButton = (Button) dialog.findViewById(R.id.dialog_info_hide);
                hideButton.setOnClickListener(new DismissPopupListener(this, dialog));
                break;
            case 3: // Christmas info
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.christmas);
                Button close = (Button) dialog.findViewById(R.id.close_button);
                CheckBox checkbox = (CheckBox) dialog.findViewById(R.id.christmas_donot_show_again);
                checkbox.setOnCheckedChangeListener(new YearPreferenceToggleListener(this));
                String paragraph = getResources().getString(R.string.gift_givers_message);
                // format the paragraph to enable click on the Google Play store text
                TextView giftGiversMessage = (TextView) dialog.findViewById(R.id.gift_givers_message);
                SpannableString string = new SpannableString(paragraph);
                // create your clickable span
                GiftLinkSpan span = new GiftLinkSpan(this, dialog);
                int startIndex = paragraph.indexOf("Google Play");
                // 11 is the length of "Google Play", so the span covers exactly that text. For
                // example, if the text starts at index 40, the span runs from 40 to 51.
                int endIndex = startIndex+11;
                // apply it to the "Google Play" text
                string.setSpan(span, startIndex, endIndex, 0);
                // needed, otherwise the click will not work
                giftGiversMessage.setMovementMethod(LinkMovementMethod.getInstance());
                // finally apply it to the TextView
                giftGiversMessage.setText(string);
                close.setOnClickListener(new DismissDialogListener(this, dialog));
                break;
            case 4: // rate us dialog
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_rate);
                Button rate = (Button) dialog.findViewById(R.id.button_rate);
                Button ignore = (Button) dialog.findViewById(R.id.button_no_thanks);
                rate.setOnClickListener(new DismissDialogThenActionListener(this, dialog));
                ignore.setOnClickListener(new DismissInfoListener(this, dialog));
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.about:
                this.showDialog(1);
                break;
            case R.id.help:
                intent = new Intent(this, HelpActivity.class);
                this.startActivity(intent);
                break;
            case R.id.info:
                this.showDialog(2);
                break;
            case R.id.rate:
                this.showDialog(4);
                break;
            case R.id.more_games:
                // Opens the games page in whichever app handles viewing that web address.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.games.example/"));
                this.startActivity(intent);
                break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is reported each time it becomes visible, including when the user returns
        // from other activities.
        Analytics.trackScreen(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

/*
 * Displays the help layout after the base onCreate, and holds no state or other logic.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to play.
 */
public class HelpActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}

/*
 * Displays the player's score for three board sizes and their sign-in status, and routes button
 * clicks to the hosting activity. newInstance packs the initial values into the argument bundle,
 * onCreate reads them back, and onCreateView binds them to views and picks the signed-in or
 * signed-out state. onAttach must cast the host to ScoresFragmentListener, because the click
 * listeners reach the activity only through the listener field. The show and set methods write to
 * views directly, so they rely on onCreateView having run.
 */
package gr.valsalio.games.einsteinsriddle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A fragment that shows the user scores.
 */
public final class ScoresFragment extends Fragment {
    /**
     * Assigned in onCreateView; until then these fields are null.
     */
    private TextView score4x4View, score5x5View, score6x6View, usernameView;
    private Button signInOutButton, submitButton, leaderboardButton, savedGamesButton;
    /**
     * Cached values, filled from the arguments in onCreate and updated by setScores and the show
     * methods.
     */
    private int score4x4, score5x5, score6x6;
    private String username;
    private View progressBar;

    /**
     * signedIn and listener are package-visible and are read by the button listeners at click
     * time; SignInOutClickListener uses signedIn to choose between signing in and signing out.
     */
    boolean signedIn;
    /**
     * Set in onAttach to the host activity.
     */
    ScoresFragmentListener listener;

    public ScoresFragment() {
        // Empty public constructor required for Fragment
    }

    /**
     * Values go into the arguments bundle rather than fields, so onCreate can read them back,
     * including when the system recreates the fragment through the empty constructor.
     */
    public static ScoresFragment newInstance(String username, boolean signedIn, int score4x4, int score5x5, int score6x6) {
        ScoresFragment scoresFragment = new ScoresFragment();
        Bundle args = new Bundle();
        args.putInt("score_4x4", score4x4);
        args.putInt("score_5x5", score5x5);
        args.putInt("score_6x6", score6x6);
        args.putString("username", username);
        args.putBoolean("signed_in", signedIn);
        scoresFragment.setArguments(args);
        return scoresFragment;
    }

    /**
     * Clears the name, sets signedIn false so the next main-button click calls onSignIn, relabels
     * that button and hides the three buttons that need a signed-in player.
     */
    public final void showSignedOut() {
        Log.d("ScoresFragment", "onSignOut");
        username = "";
        usernameView.setText(username);
        signedIn = false;
        signInOutButton.setText(getString(R.string.sign_in));
        submitButton.setVisibility(View.GONE);
        leaderboardButton.setVisibility(View.GONE);
        savedGamesButton.setVisibility(View.GONE);
    }

    /**
     * String.valueOf is needed because setText with an int would be taken as a string resource id.
     */
    public final void setScores(int score4x4, int score5x5, int score6x6) {
        this.score4x4 = score4x4;
        this.score5x5 = score5x5;
        this.score6x6 = score6x6;

        this.score4x4View.setText(String.valueOf(score4x4));
        this.score5x5View.setText(String.valueOf(score5x5));
        this.score6x6View.setText(String.valueOf(score6x6));
    }

    /**
     * Mirror of showSignedOut: stores the name, sets signedIn so the next main-button click calls
     * onSignOut, and shows the submit, leaderboard and saved games buttons.
     */
    public final void showSignedIn(String username) {
        this.username = username;
        usernameView.setText(username);
        signedIn = true;
        signInOutButton.setText(getString(R.string.sign_out));
        submitButton.setVisibility(View.VISIBLE);
        leaderboardButton.setVisibility(View.VISIBLE);
        savedGamesButton.setVisibility(View.VISIBLE);
    }

    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.d("ScoresFragment", "onAttach");

        // A failed cast is rethrown with a message naming the host, so a host without
        // ScoresFragmentListener fails at attach time rather than at the first button click.
        try {
            listener = (ScoresFragmentListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement ScoresFragmentListener");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the bundle set by newInstance; getArguments returns null for a fragment created
        // without it.
        score4x4 = getArguments().getInt("score_4x4");
        score5x5 = getArguments().getInt("score_5x5");
        score6x6 = getArguments().getInt("score_6x6");
        signedIn = getArguments().getBoolean("signed_in");
        username = getArguments().getString("username");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.scores, container, false);

        Log.d("ScoresFragment", "onCreateView");

        // The username argument may be absent, so it becomes an empty string before display.
        if (username == null) {
            username = "";
        }

        usernameView = (TextView) rootView.findViewById(R.id.user_name);
        score4x4View = (TextView) rootView.findViewById(R.id.score_4x4);
        score4x4View.setText(String.valueOf(score4x4));
        score5x5View = (TextView) rootView.findViewById(R.id.score_5x5);
        score5x5View.setText(String.valueOf(score5x5));
        score6x6View = (TextView) rootView.findViewById(R.id.score_6x6);
        score6x6View.setText(String.valueOf(score6x6));
        progressBar = rootView.findViewById(R.id.progress_bar);

        submitButton = (Button) rootView.findViewById(R.id.button_submit);
        leaderboardButton = (Button) rootView.findViewById(R.id.button_leaderboard);
        signInOutButton = (Button) rootView.findViewById(R.id.button_sign_in_out);
        savedGamesButton = (Button) rootView.findViewById(R.id.button_saved_games);

        // Runs after all four buttons are found, since both show methods change their text or
        // visibility.
        if (signedIn) {
            showSignedIn(username);
        } else {
            showSignedOut();
        }

        // Each listener holds this fragment and reads signedIn and listener only when clicked.
        signInOutButton.setOnClickListener(new SignInOutClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        leaderboardButton.setOnClickListener(new LeaderboardClickListener(this));
        savedGamesButton.setOnClickListener(new SavedGamesClickListener(this));

        return rootView;
    }
}

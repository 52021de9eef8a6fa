/*
 * Shows a two-step rating prompt and records the answers in shared preferences and as analytics
 * events. The view is inflated hidden. onResume opens the preferences, shows the prompt unless the
 * permanent hide flag is set, and counts the display. A first yes or no puts a second question on
 * the same two buttons. Their new listeners then open the store or a feedback mail, or decline,
 * and each of them calls hidePermanently. The preferences field is only assigned in onResume, so
 * every preference helper relies on onResume having run first.
 */
package net.rensarel.app.fragments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;

public class RatingFragment extends Fragment {

    /**
     * Filled by RatingFragment_MembersInjector during onCreate; trackEvent sends every event
     * through it.
     */
    protected Tracker tracker;

    protected TextView questionView;
    protected Button yesButton;
    protected Button noButton;
    protected View contentView;
    CustomApplication app;
    private SharedPreferences preferences;

    /**
     * Written to the "default" preferences file that onResume opens. Once set, onResume keeps the
     * prompt hidden.
     */
    protected void hidePermanently() {
        preferences.edit().putBoolean("permanentlyHidden", true).apply();
    }

    public void trackEvent(String category, String action) {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action);

        tracker.send(builder.build());
    }

    /**
     * Returns 0 until incrementDisplayedCount has stored a value.
     */
    protected int getDisplayedCount() {
        return preferences.getInt("displayedCount", 0);
    }

    protected void incrementDisplayedCount() {
        // Read, add one, write back: a stored 2 becomes 3. apply updates the in-memory value at
        // once, so an immediate reread already sees 3.
        int displayedCount = getDisplayedCount();
        displayedCount++;
        preferences.edit().putInt("displayedCount", displayedCount).apply();
    }

    protected void showRatePrompt() {
        questionView.setText(getString(R.string.want_to_rate_us));
        // Rebinding the same buttons replaces the first-stage listeners, so the next tap answers
        // the rate question.
        noButton.setOnClickListener(new DeclinedRatingListener(this));
        yesButton.setOnClickListener(new RateAppListener(this));

        trackEvent("rating", "positive");
    }

    protected void showFeedbackPrompt() {
        questionView.setText(getString(R.string.want_to_tell_us));
        noButton.setOnClickListener(new DeclinedFeedbackListener(this));
        yesButton.setOnClickListener(new SendFeedbackListener(this));

        trackEvent("rating", "negative");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        Application application = activity.getApplication();

        // With any other Application type, app stays null and injection is skipped, leaving
        // tracker unset.
        if (application == null || !(application instanceof CustomApplication)) {
            return;
        }

        app = (CustomApplication)application;
        app.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_rating, container, false);
        // Stays hidden until onResume has checked the hide flag.
        contentView.setVisibility(View.GONE);

        questionView = (TextView) contentView.findViewById(R.id.feedbackQuestion);
        yesButton = (Button) contentView.findViewById(R.id.btnYes);
        noButton = (Button) contentView.findViewById(R.id.btnNo);

        yesButton.setOnClickListener(new RatingYesListener(this));
        noButton.setOnClickListener(new RatingNoListener(this));

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        preferences = app.getSharedPreferences("default", Context.MODE_PRIVATE);
        // Returning here leaves the view gone, as it was inflated.
        if (preferences.getBoolean("permanentlyHidden", false)) return;

        contentView.setVisibility(View.VISIBLE);
        trackEvent("rating", "displayed");

        incrementDisplayedCount();
    }
}

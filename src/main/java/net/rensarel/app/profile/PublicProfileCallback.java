/*
 * Fills a PublicProfileFragment from the fetched public profile: title, picture, registration age,
 * workout count, the three optional scores and the history list. Each step runs only while the
 * fragment is attached, so a response that arrives after the user has left touches no views or
 * resources.
 */
package net.rensarel.app.profile;

import android.text.format.DateUtils;

import net.rensarel.app.R;
import net.rensarel.app.rest.dto.PublicProfile;
import net.rensarel.app.util.TimeFormats;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PublicProfileCallback implements Callback<PublicProfile> {
    final PublicProfileFragment fragment;

    PublicProfileCallback(PublicProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(PublicProfile publicProfile, Response response) {
        if (fragment.isAdded()) {
            fragment.setLoading(false);
            // userName backs getTitle, so it is set before updateActionBarTitle.
            fragment.userName = publicProfile.firstname + " " + publicProfile.lastname;
            fragment.updateActionBarTitle();

            if (publicProfile.profile_picture != null && !publicProfile.profile_picture.isEmpty()) {
                fragment.picasso.load(publicProfile.profile_picture).into(fragment.profileImage);
            }

            String registered = TimeFormats.relativeTime(fragment.getResources(), publicProfile.registered, System.currentTimeMillis());
            fragment.registeredDate.setText(registered);
            fragment.workoutCountText.setText(String.valueOf(publicProfile.workout_count));

            // A null score leaves its view untouched. kacyScoreText shows elapsed time, while
            // candiceScoreText and serenaScoreText use the reps format string.
            if (publicProfile.candice != null) {
                fragment.candiceScoreText.setText(fragment.getResources().getString(R.string.fmt_reps_score_suffix, publicProfile.candice));
            }

            if (publicProfile.kacy != null) {
                fragment.kacyScoreText.setText(DateUtils.formatElapsedTime(publicProfile.kacy));
            }

            if (publicProfile.serena != null) {
                fragment.serenaScoreText.setText(fragment.getResources().getString(R.string.fmt_reps_score_suffix, publicProfile.serena));
            }

            // Must be assigned before the adapter is built, since PublicWorkoutHistoryAdapter
            // reads this list for its count and rows.
            fragment.serverWorkouts = publicProfile.workouts;

            // Added before the first setAdapter, as in OwnProfileFragment, and only once when a new
            // start fetches again. Passing false keeps the header row from being clicked.
            if (fragment.historyList.getHeaderViewsCount() == 0) {
                fragment.historyList.addHeaderView(fragment.header, null, false);
            }

            PublicWorkoutHistoryAdapter adapter = new PublicWorkoutHistoryAdapter(fragment);
            // Each successful fetch sets a new adapter, replacing the previous rows.
            fragment.historyList.setAdapter(adapter);
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (fragment.isAdded()) {
            // On failure the header keeps its layout defaults and the list gets no adapter.
            fragment.setLoading(false);
        }
    }
}

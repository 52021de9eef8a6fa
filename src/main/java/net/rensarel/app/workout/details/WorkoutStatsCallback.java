/*
 * Retrofit callback for a workout's stats request that writes the top score and result count into
 * the details views. success forwards to onStatsLoaded, and failure leaves the screen unchanged.
 */
package net.rensarel.app.workout.details;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.rest.dto.WorkoutStats;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class WorkoutStatsCallback implements Callback<WorkoutStats> {
    final ExerciseListFragment fragment;

    WorkoutStatsCallback(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    public void onStatsLoaded(WorkoutStats stats, Response response) {
        // The response can arrive after the fragment was detached or its view destroyed, so both
        // are checked before any view is touched.
        if (fragment.isAdded()) {
            View v = fragment.getView();
            if (v != null) {
                Integer topScore = stats.getTopScore();
                // Without a top score the field keeps its previous text, while the result count is
                // still set.
                if (topScore != null) {
                    String formattedScore;
                    // Uses the same formatting as the personal best: "rft" scores are shown as
                    // elapsed time, and other modes get the reps suffix.
                    if (fragment.scaledWorkout.getMode().equals("rft")) {
                        formattedScore = DateUtils.formatElapsedTime(topScore);
                    } else {
                        formattedScore = fragment.getResources().getString(R.string.fmt_reps_score_suffix, topScore);
                    }
                    ((TextView) v.findViewById(R.id.topScore)).setText(formattedScore);
                }
                ((TextView) v.findViewById(R.id.resultCount)).setText(String.valueOf(stats.getResultCount()));
            }
        }
    }

    @Override
    public void failure(RetrofitError e) {
    }

    @Override
    public void success(WorkoutStats workoutStats, Response response) {
        onStatsLoaded(workoutStats, response);
    }
}

/*
 * Background task that loads the best stored result for one workout and writes it into the
 * personal best view. doInBackground uses only the first id passed, and onPostExecute hands the
 * result to showPersonalBest on the UI thread.
 */
package net.rensarel.app.workout.details;

import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.WorkoutResult;

class PersonalBestTask extends AsyncTask<Integer, Void, WorkoutResult> {
    final ExerciseListFragment fragment;

    PersonalBestTask(ExerciseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected WorkoutResult doInBackground(Integer... workoutIds) {
        // Called with no ids, the task returns null and nothing is shown.
        if (workoutIds.length == 0) {
            return null;
        }
        return WorkoutResultFacade.getBestResult(workoutIds[0]);
    }

    @Override
    protected void onPostExecute(WorkoutResult result) {
        showPersonalBest(result);
    }

    protected void showPersonalBest(WorkoutResult result) {
        // Display is skipped when there is no result or the fragment's view is gone, for example
        // after it was destroyed while the query ran.
        if (result != null && fragment.getView() != null) {
            int score = result.score;
            String formattedScore;
            // For "rft" the score is formatted as elapsed seconds, so 125 becomes "02:05"; other
            // modes show the score with a reps suffix.
            if (fragment.scaledWorkout.getMode().equals("rft")) {
                formattedScore = DateUtils.formatElapsedTime(score);
            } else {
                formattedScore = fragment.getResources().getString(R.string.fmt_reps_score_suffix, score);
            }
            ((TextView) fragment.getView().findViewById(R.id.personalBest)).setText(formattedScore);
        }
    }
}

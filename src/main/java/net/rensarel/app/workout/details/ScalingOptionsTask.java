/*
 * Background task that fills the details fragment's scalingOptions with alternatives for each
 * listed exercise, then shows the scaling button if any exercise has one. Exercises already in the
 * map are not queried again.
 */
package net.rensarel.app.workout.details;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class ScalingOptionsTask extends AsyncTask<Void, Void, Boolean> {
    final WorkoutDetailsFragment fragment;

    public ScalingOptionsTask(WorkoutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadScalingOptions(params);
    }

    protected Boolean loadScalingOptions(Void... params) {
        // FIXME: Super ineffective because one-by-one queries are executed
        for (WorkoutExercise exercise: fragment.exercises) {
            if (!fragment.scalingOptions.containsKey(exercise.getId())) {
                List<Exercise> alternatives = ExerciseFacade.getScalingOptions(exercise.getId());
                // Exercises without alternatives are not stored, so a later run of the task
                // queries them again.
                if (alternatives != null && alternatives.size() > 0) {
                    fragment.scalingOptions.put(exercise.getId(), alternatives);
                }
            }
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        // Clearing the reference marks that no scaling load is running.
        fragment.scalingTask = null;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onScalingLoaded(success);
    }

    protected void onScalingLoaded(Boolean success) {
        fragment.scalingTask = null;
        // With no options at all, the button keeps the visibility it already has.
        if (fragment.scalingOptions.size() > 0) {
            fragment.rootView.findViewById(R.id.scalingButton).setVisibility(View.VISIBLE);
        }
    }
}

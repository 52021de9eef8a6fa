/*
 * Click listener for the start button: it stores a training received from the REST service locally
 * when needed, then opens the training flow.
 */
package net.rensarel.app.workout.details;

import android.view.View;

class StartWorkoutClickListener implements View.OnClickListener {
    final WorkoutDetailsFragment fragment;

    StartWorkoutClickListener(WorkoutDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.saveTrainingIfNeeded();
        this.fragment.openTrainingFragment();
    }
}

/*
 * Opens the details screen for the workout of the row the listener is attached to.
 * WorkoutListAdapter creates one listener per row and calls setWorkout on every bind.
 */
package net.rensarel.app.traininglist;

import android.os.Bundle;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;

public class WorkoutClickListener implements View.OnClickListener {

    final WorkoutListAdapter adapter;
    private Workout selectedWorkout;

    public WorkoutClickListener(WorkoutListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setWorkout(Workout workout) {
        selectedWorkout = workout;
    }

    @Override
    public void onClick(View v) {

        // Before the first bind sets a workout, a click does nothing.
        if (selectedWorkout != null) {
            Bundle args = new Bundle();
            // WorkoutDetailsFragment receives the workout under "workout_obj".
            args.putSerializable("workout_obj", selectedWorkout);

            WorkoutDetailsFragment fragment = new WorkoutDetailsFragment();
            fragment.setArguments(args);

            // The details fragment is added over R.id.content rather than replacing the list, and
            // it goes on the back stack so Back removes it with the pop animations.
            adapter.parentFragment.getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                            R.anim.pop_enter, R.anim.pop_exit)
                    .addToBackStack(null)
                    .add(R.id.content, fragment)
                    .commit();
        }
    }
}

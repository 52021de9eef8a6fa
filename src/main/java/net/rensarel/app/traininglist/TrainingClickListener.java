/*
 * Opens the details screen for one training when its list item is clicked. The training is set
 * with setTraining, and until then a click does nothing.
 */
package net.rensarel.app.traininglist;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import net.rensarel.app.R;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;

public class TrainingClickListener implements View.OnClickListener {

    private Training training;
    final TrainingListAdapter adapter;

    public TrainingClickListener(TrainingListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setTraining(Training training) {
        this.training = training;
    }

    @Override
    public void onClick(View view) {

        if(training != null) {
            Bundle bundle = new Bundle();
            // The training is passed in the fragment arguments under this key, and putSerializable
            // requires Training to be Serializable.
            bundle.putSerializable("training_obj", training);

            WorkoutDetailsFragment fragment = new WorkoutDetailsFragment();
            fragment.setArguments(bundle);

            FragmentTransaction transaction = adapter.owner.getActivity().getSupportFragmentManager().beginTransaction();

            // Define slide transition animations
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);

            // Using add rather than replace keeps the list fragment underneath. With the back
            // stack entry, Back removes the details fragment and plays the pop animations.
            transaction.addToBackStack(null)
               .add(R.id.content, fragment)
               .commit();
        }
    }
}

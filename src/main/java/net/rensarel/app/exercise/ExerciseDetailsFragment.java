/*
 * Details screen for a regular exercise that adds a list of scaling options below the shared
 * details. onStart loads the exercise from the exercise_uid argument, then its scaling options,
 * and only then binds. Tapping an option opens that option's own details through
 * ScalingItemClickListener.
 */
package net.rensarel.app.exercise;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.views.NonScrollingListView;

// Displays details for a single exercise
public class ExerciseDetailsFragment extends BaseExerciseDetailsFragment {
    List<Exercise> scalingOptions;

    @Override
    protected void bindDetails() {
        super.bindDetails();

        // scalingOptions must already be loaded, which onStart does before calling bindDetails.
        // With an empty list, the container is not made visible here.
        if ((exercise instanceof Exercise) && (scalingOptions.size() > 0)) {
            rootView.findViewById(R.id.scalingContainer).setVisibility(View.VISIBLE);
            NonScrollingListView list = (NonScrollingListView) rootView.findViewById(R.id.scalingList);
            list.setAdapter(new ScalingListAdapter(this));
            list.setOnItemClickListener(new ScalingItemClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.getAppComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so returning to the screen reloads the exercise and rebinds
        // all views.
        exercise = ExerciseFacade.getByUid(getArguments().getInt("exercise_uid"));
        scalingOptions = ExerciseFacade.getScalingOptions(exercise.getUid());
        bindDetails();
    }

    @Override
    public CharSequence getScreenName() {
        return "Exercise Details";
    }
}

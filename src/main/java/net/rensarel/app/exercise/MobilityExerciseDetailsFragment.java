/*
 * Details screen for a mobility exercise, with no scaling options. On every start it loads the
 * exercise through MobilityExerciseFacade from the exercise_uid argument and binds it with the
 * shared base logic.
 */
package net.rensarel.app.exercise;

import android.os.Bundle;

import net.rensarel.app.database.facades.MobilityExerciseFacade;

public class MobilityExerciseDetailsFragment extends BaseExerciseDetailsFragment {
    public MobilityExerciseDetailsFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.getAppComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        exercise = MobilityExerciseFacade.getByUid(getArguments().getInt("exercise_uid"));
        bindDetails();
    }

    @Override
    public CharSequence getScreenName() {
        return "Mobility Exercise Details";
    }
}

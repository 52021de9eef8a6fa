/*
 * Lists all exercises through ExerciseLoader and opens the tapped exercise's details through the
 * hosting BaseDrawerActivity.
 */
package net.rensarel.app.exercise;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.loader.ExerciseLoader;

public class ExerciseListFragment extends BaseExerciseListFragment {
    public ExerciseListFragment() {

    }

    @Override
    public Loader<List<ExerciseInfo>> onCreateLoader(int id, Bundle args) {
        return new ExerciseLoader(app);
    }

    @Override
    protected int getLoaderId() {
        // Loader id for this list. MobilityListFragment uses 5, so the two lists keep separate
        // loaders in the activity's LoaderManager.
        return 4;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CustomApplication) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_activity_exercise_list);
    }

    /**
     * The position indexes exercises directly, which matches the adapter because it reads the same
     * list. The host activity must be a BaseDrawerActivity, or the cast fails.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BaseDrawerActivity) getActivity()).showExerciseInfo(exercises.get(position).getUid(), true);
    }

    @Override
    public CharSequence getScreenName() {
        return "Exercise List";
    }
}

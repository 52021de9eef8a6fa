/*
 * Lists mobility exercises through MobilityExerciseLoader. It shares the layout, adapter and
 * scroll restore with the base list, and opens mobility details when an item is tapped.
 */
package net.rensarel.app.exercise;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.loader.MobilityExerciseLoader;

public class MobilityListFragment extends BaseExerciseListFragment {
    @Override
    public Loader<List<ExerciseInfo>> onCreateLoader(int id, Bundle args) {
        return new MobilityExerciseLoader(app);
    }

    @Override
    protected int getLoaderId() {
        // This differs from ExerciseListFragment's id 4, so each list gets its own loader within
        // the activity's LoaderManager.
        return 5;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.getAppComponent().inject(this);
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_activity_mobility_list);
    }

    /**
     * Calls showMobilityExerciseInfo, not showExerciseInfo as the exercise list does.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((BaseDrawerActivity) getActivity()).showMobilityExerciseInfo(exercises.get(position).getUid(), true);
    }

    @Override
    public CharSequence getScreenName() {
        return "Exercise List";
    }
}

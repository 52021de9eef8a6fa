/*
 * Lists the exercises delivered by a subclass's loader and keeps the list's scroll position across
 * pauses. onCreateView wires up the ListView and starts the loader. onLoadFinished stores the
 * result in exercises and installs an ExerciseListAdapter that reads that field directly. onPause
 * snapshots the list state, and the next finished load restores it after the new adapter is set.
 */
package net.rensarel.app.exercise;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.fragments.BaseFragment;

/**
 * Base for exercise lists. Subclasses supply the loader, a loader id through getLoaderId, and item
 * clicks.
 */
public abstract class BaseExerciseListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<List<ExerciseInfo>>, AdapterView.OnItemClickListener {
    List<ExerciseInfo> exercises;
    ListView listView;
    private Parcelable listState;

    protected abstract int getLoaderId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setFullscreen(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_exercise_list, inflater, container);

        listView = (ListView) rootView.findViewById(R.id.exerciseList);
        listView.setOnItemClickListener(this);

        // forceLoad makes the loader load again each time the view is created, even when
        // initLoader reuses an existing loader with the same id.
        getActivity().getSupportLoaderManager().initLoader(getLoaderId(), null, this).forceLoad();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        listState = listView.onSaveInstanceState();
    }

    @Override
    public void onLoadFinished(Loader<List<ExerciseInfo>> loader, List<ExerciseInfo> exercises) {
        // This is assigned before the adapter is created, because the adapter's getCount and
        // getView read this field.
        this.exercises = exercises;
        listView.setAdapter(new ExerciseListAdapter(this));

        if (listState != null) {
            // Restoring after setAdapter lets the saved scroll position apply to the freshly
            // filled list.
            listView.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<ExerciseInfo>> loader) {
        // Do nothing
    }
}

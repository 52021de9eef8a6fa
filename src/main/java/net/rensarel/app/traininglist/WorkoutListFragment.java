/*
 * Base class for the workout list tabs. A loader from the subclass reads the workouts, and
 * onLoadFinished shows them and asks the server for their finished counts. A sync task from the
 * subclass starts when the list is empty or stale. After a sync, a WorkoutsUpdatedEvent triggers
 * loadWorkouts, which forces the loader to read the fresh data. workoutLoadTask holds the running
 * sync; a new one starts only while the field is null.
 */
package net.rensarel.app.traininglist;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.bus.events.WorkoutsUpdatedEvent;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.tasks.WorkoutSyncTask;

public abstract class WorkoutListFragment extends TrainingListBaseFragment implements LoaderManager.LoaderCallbacks<List<Workout>> {
    protected List<Workout> workouts;

    protected WorkoutSyncTask workoutLoadTask;

    protected abstract WorkoutSyncTask createLoadTask();

    @Override
    public void onLoaderReset(Loader<List<Workout>> loader) {
    }

    @Override
    public void onLoadFinished(Loader<List<Workout>> loader, List<Workout> data) {
        // A null result is ignored, and the list keeps what it already shows.
        if (data != null) {
            // An empty list always asks for a sync; otherwise the subclass's age check decides.
            // The loaded data is shown either way.
            if (data.size() == 0 || shouldRefresh()) {
                startLoadIfNeeded();
            }

            workouts = data;
            loadWorkoutStats();
            updateAdapter();
        }
    }

    protected abstract boolean shouldRefresh();

    protected void startLoadIfNeeded() {
        // workoutLoadTask prevents a second sync. It is cleared by the sync tasks' onCancelled and
        // by loadWorkoutList in this class.
        if (app.isNetworkAvailable() && workoutLoadTask == null) {
            // No sync starts while offline or while an earlier task is still referenced.
            workoutLoadTask = createLoadTask();
            workoutLoadTask.execute((Void[]) null);
        }
    }

    protected void loadWorkouts() {
        // initLoader reuses an existing loader with this id instead of creating a new one, so
        // forceLoad is what makes it read again.
        getLoaderManager().initLoader(getLoaderId(), null, this).forceLoad();
    }

    protected abstract int getLoaderId();

    @Subscribe
    public void loadWorkoutList(WorkoutsUpdatedEvent event) {
        // Releasing the finished sync allows later stale checks to start a new one.
        workoutLoadTask = null;
        loadWorkouts();
    }

    public void updateAdapter() {
        adapter.setItems(workouts);
        // The header flag makes the adapter include its header row, which carries the info box.
        adapter.setHeader(true);
        adapter.notifyDataSetChanged();

        // The saved scroll position is applied only after the new items are set, so it has rows to
        // point at.
        if (listState != null) {
            listLayoutManager.onRestoreInstanceState(listState);
        }
    }

    protected void loadWorkoutStats() {
        if (workouts != null) {
            List<Integer> uids = new LinkedList<>();

            for (Workout workout : workouts) {
                uids.add(workout.getUid());
            }

            // For uids 3, 7 and 12 this passes "3,7,12"; an empty list passes an empty string.
            syncFinishedCounts(TextUtils.join(",", uids));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty list until the loader delivers.
        workouts = new ArrayList<>();

        // A subclass may replace this adapter after calling super.onCreate, as long as it does so
        // before onCreateView.
        adapter = new WorkoutListAdapter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start reloads from the loader, so returning to the screen shows current data.
        loadWorkouts();
    }

}

package net.rensarel.app.traininglist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;

import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.bus.events.WorkoutsUpdatedEvent;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.loader.WorkoutLoader;
import net.rensarel.app.loader.WorkoutType;
import net.rensarel.app.tasks.WorkoutSyncTask;

/**
 * Kickstart workouts, shown with KickstartWorkoutListAdapter and synced again when empty or when
 * the last sync is more than 7 days old.
 */
public class KickstartWorkoutListFragment extends WorkoutListFragment {

    public KickstartWorkoutListFragment() {
        super();
    }

    @Override
    public Loader<List<Workout>> onCreateLoader(int id, Bundle bundle) {
        return new WorkoutLoader(app, WorkoutType.TCHIBO);
    }

    @Override
    public CharSequence getScreenName() {
        return "Kickstart Workout List";
    }

    @Override
    protected CharSequence getInfoBoxDescription() {
        return getString(R.string.kickstart_list_info_box_description);
    }

    @Override
    protected String getInfoBoxPreferenceKey() {
        return "infoBoxKickstartListOpened";
    }

    @Override
    protected boolean shouldRefresh() {

        // 7 days is 604,800,000 ms.
        final long UPDATE_INTERVAL = DateUtils.DAY_IN_MILLIS * 7L;

        Date today = new Date();

        long timestamp = today.getTime();
        // The key must match the one KickstartWorkoutSyncTask writes. The default of 0 makes the
        // first check always stale.
        long lastUpdate = app.getSharedPreferences("default", Context.MODE_PRIVATE).getLong("tchibo_last_update", 0L);

        return timestamp > lastUpdate + UPDATE_INTERVAL;
    }

    @Override
    protected WorkoutSyncTask createLoadTask() {
        return new KickstartWorkoutSyncTask(this, restService);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which sets a WorkoutListAdapter, and before onCreateView
        // attaches the adapter.
        adapter = new KickstartWorkoutListAdapter(this);
    }

    @Override
    protected int getLoaderId() {
        // Differs from the benchmark (1) and beginner (2) lists.
        return 6;
    }

    @Subscribe
    @Override
    public void loadWorkoutList(WorkoutsUpdatedEvent event) {
        // Unlike the base version, this keeps workoutLoadTask. While it is set, no new sync
        // starts.
        loadWorkouts();
    }
}

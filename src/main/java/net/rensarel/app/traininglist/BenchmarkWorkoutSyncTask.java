/*
 * Fetches benchmark workouts through the REST service for WorkoutSyncTask to save. Once they are
 * saved, it stamps the time under the key that BenchmarkWorkoutListFragment compares against its
 * seven-day interval. On cancel it releases the fragment's reference to it.
 */
package net.rensarel.app.traininglist;

import android.content.Context;

import java.util.Date;
import java.util.List;

import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.Workout;
import net.rensarel.app.tasks.WorkoutSyncTask;
import net.rensarel.app.util.ErrorReporter;

public class BenchmarkWorkoutSyncTask extends WorkoutSyncTask {

    final BenchmarkWorkoutListFragment fragment;

    public BenchmarkWorkoutSyncTask(BenchmarkWorkoutListFragment fragment, RestService restService) {
        super(restService);
        this.fragment = fragment;
    }

    @Override
    protected List<Workout> fetchWorkouts(RestService restService) {
        List<Workout> workouts;

        try {
            // A failing request is reported and turned into a null list instead of propagating.
            workouts = restService.getBenchmarks();
        } catch (Exception e) {
            ErrorReporter.report(e);
            workouts = null;
        }

        return workouts;
    }

    @Override
    protected void onWorkoutsSaved() {
        Date today = new Date();

        // The key must stay identical to the one read in
        // BenchmarkWorkoutListFragment.shouldRefresh, or every load will look stale.
        fragment.app.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putLong("benchmark_last_update", today.getTime())
                .apply();
    }

    @Override
    protected void onCancelled() {
        // Setting this to null is what allows startLoadIfNeeded to start another sync.
        fragment.workoutLoadTask = null;
    }
}

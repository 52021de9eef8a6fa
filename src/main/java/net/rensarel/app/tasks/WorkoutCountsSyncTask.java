package net.rensarel.app.tasks;

import android.os.AsyncTask;

import java.util.Map;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.util.ErrorReporter;

public class WorkoutCountsSyncTask extends AsyncTask{
    final String workoutUids;
    final CustomApplication app;

    public WorkoutCountsSyncTask(String workoutUids, CustomApplication app) {
        this.workoutUids = workoutUids;
        this.app = app;
    }

    /**
     * Fetches finished counts for the given workouts and hands the map to WorkoutFacade. The result
     * is true even offline or after an error, which is only reported.
     */
    protected Boolean syncWorkoutCounts(Void... params) {
        if (app == null || !app.isNetworkAvailable()) {
            return true;
        }
        try {
            Map<String, Integer> finished = app.getAppComponent().getRestService().getWorkoutResultCounts(
                workoutUids
            );
            WorkoutFacade.updateFinishedCounts(finished);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncWorkoutCounts();
    }
}

package net.rensarel.app.tasks;

import android.os.AsyncTask;

import java.util.Map;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.util.ErrorReporter;

public class WorkoutCountsSyncTask extends AsyncTask{
    final String workoutId;
    final CustomApplication app;

    public WorkoutCountsSyncTask(String workoutId, CustomApplication app) {
        this.workoutId = workoutId;
        this.app = app;
    }

    /**
     * Fetches finished counts for one workout and hands the map to WorkoutFacade. The result is
     * true even offline or after an error, which is only reported.
     */
    protected Boolean syncWorkoutCounts(Void... params) {
        if (app == null || !app.isNetworkAvailable()) {
            return true;
        }
        try {
            Map<String, Integer> finished = app.getAppComponent().getRestService().getWorkoutResultCounts(
                workoutId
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

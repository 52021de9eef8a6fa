/*
 * Imports the user's previous workout results from the server on a worker thread. Each result the
 * local database does not yet hold is written inside its own ActiveAndroid transaction. Any
 * attached training or workout is created and flagged done, and a WorkoutResult is created and
 * marked as already synced. Results already present locally are skipped, so repeated runs do not
 * duplicate them.
 */
package net.rensarel.app.tasks;

import android.os.AsyncTask;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;

import java.util.List;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.rest.dto.WorkoutResultFromServer;
import net.rensarel.app.util.ErrorReporter;

public class WorkoutResultSyncTask extends AsyncTask {
    CustomApplication app;

    public WorkoutResultSyncTask(CustomApplication app) {
        this.app = app;
    }

    private void saveResult(WorkoutResultFromServer resultFromServer) {
        // Training id, workout id and date together identify a result; a local row with the same
        // three values means this result is already stored.
        WorkoutResult existing = WorkoutResultFacade.findByTrainingWorkoutTime(
                resultFromServer.training_id,
                resultFromServer.workout_id,
                resultFromServer.date
        );
        if (existing != null) {
            return;
        }

        // One transaction per result, so a failure rolls back only that result's training, workout
        // and result rows.
        ActiveAndroid.beginTransaction();
        try {
            if (resultFromServer.training != null) {
                // The created training is marked done, and so is the workout it refers to, so the
                // result shows up as completed on both levels.
                Training training = TrainingFacade.create(resultFromServer.training);
                training.done = true;
                training.save();
                Workout workout = training.getWorkout();
                workout.done = true;
                workout.save();
            }
            if (resultFromServer.workout != null) {
                // A standalone workout in the response is also created and marked done,
                // independently of any training handled above.
                Workout workout = WorkoutFacade.create(resultFromServer.workout);
                workout.done = true;
                workout.save();
            }
            // synced is true because this row came from the server, so it is never uploaded again.
            WorkoutResult res = new WorkoutResult();
            res.synced = true;
            res.workout_uid = resultFromServer.workout_id;
            // The training id is optional; without one, training_uid keeps the model's default.
            if (resultFromServer.training_id != null) {
                res.training_uid = resultFromServer.training_id;
            }
            res.date = resultFromServer.date;
            if (resultFromServer.result != null) {
                // result and scaling are kept as JSON strings, so readers must parse them back
                // with Gson.
                res.result_json = new Gson().toJson(resultFromServer.result);
            }
            if (resultFromServer.scaling != null) {
                res.scaling = new Gson().toJson(resultFromServer.scaling);
            }
            res.score = resultFromServer.score;
            // scaled is true only for a non-null, non-empty scaling; an empty scaling still gets
            // stored as JSON but counts as unscaled.
            res.scaled = resultFromServer.scaling != null && !resultFromServer.scaling.isEmpty();
            res.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // Without the preceding setTransactionSuccessful, ending the transaction rolls back
            // this result's rows and the exception continues to syncResults.
            ActiveAndroid.endTransaction();
        }
    }

    protected Void syncResults(Void... params) {
        List<WorkoutResultFromServer> workoutResults;
        try {
            // A null or empty list from the server leaves the database untouched.
            workoutResults = app.getAppComponent().getRestService().getPreviousResults();

            // An exception from one result ends the loop and is reported; results saved before it
            // stay committed.
            if (workoutResults != null && workoutResults.size() > 0) {
                for (WorkoutResultFromServer result : workoutResults) {
                    saveResult(result);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncResults();
    }
}

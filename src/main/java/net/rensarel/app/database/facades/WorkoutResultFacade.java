/*
 * Stores and queries workout results. create saves a result and marks its workout and its optional
 * training as done, all inside one ActiveAndroid transaction. updateScore changes a score and
 * clears synced, so that result appears in getUnsynced again. The other methods are read-only
 * queries over result rows.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;

public class WorkoutResultFacade {

    public static WorkoutResult create(Training training, Workout workout, Map<Integer, Integer> scaling, List<Long> result, int score) {
        // save result and mark workout / training as done
        WorkoutResult result_db = null;

        // encapsulate transaction
        ActiveAndroid.beginTransaction();
        // If any save throws, setTransactionSuccessful is skipped, and endTransaction in finally
        // rolls back every save made in this block.
        try {
            // create result
            result_db = new WorkoutResult();
            result_db.date = new Date();
            result_db.score = score;

            result_db.workout_uid = workout.uid;

            // True only for a non-null, non-empty map, and only then is the scaling saved as JSON;
            // otherwise the column is left unset.
            result_db.scaled = scaling != null && scaling.size() != 0;

            // save scaling and result
            if (result_db.scaled) {
                result_db.scaling = new Gson().toJson(scaling);
            }
            result_db.result_json = new Gson().toJson(result);

            if (!workout.done) {
                // mark workout as done
                workout.done = true;
                workout.save();
            }

            // Without a training, the result keeps no training uid.
            if (training != null) {
                // mark training as done
                result_db.training_uid = training.uid;
                training.done = true;
                training.save();
            }

            // done
            result_db.save();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        return result_db;
    }

    /**
     * A null training uid is searched as 0, and the date must match the stored time to the
     * millisecond.
     */
    public static WorkoutResult findByTrainingWorkoutTime(Integer training_uid, Integer workout_uid, Date date) {
        // read from DB
        return new Select().from(WorkoutResult.class).where("training_uid = ?", training_uid == null ? 0 : training_uid)
                        .and("workout_uid = ?", workout_uid)
                        .and("date = ?", date.getTime()).limit(1)
                        .executeSingle();
    }

    public static WorkoutResult getBestResult(int workout_uid) {
        List<WorkoutResult> workoutResults = new Select().from(WorkoutResult.class).where("workout_uid = ?", workout_uid).execute();

        // no results yet
        if (workoutResults.size() == 0) {
            return null;
        }

        // Sorts with WorkoutResult's own ordering and takes the first element as the best result.
        Collections.sort(workoutResults);

        // get best result
        return workoutResults.get(0);
    }

    public static WorkoutResult getById(long id) {
        return new Select().from(WorkoutResult.class).where("id= ?", id).executeSingle();
    }

    public static int getCompletedCount() {
        // Counts every stored result, across all workouts.
        return new Select().from(WorkoutResult.class).count();
    }

    public static Date getLastWorkoutDate() {
        // Null when no results exist.
        WorkoutResult result = new Select().from(WorkoutResult.class).orderBy("date DESC").limit(1).executeSingle();
        return result != null ? result.date : null;
    }

    public static List<WorkoutResult> getResults(int workout_uid) {
        return new Select().from(WorkoutResult.class).where("workout_uid = ?", workout_uid).execute();
    }

    public static List<WorkoutResult> getUnsynced() {
        return new Select().from(WorkoutResult.class).where("synced = ?", false).execute();
    }

    public static List<WorkoutResult> getWorkoutHistory() {
        // Newest first, capped at 50 rows.
        return new Select().from(WorkoutResult.class).orderBy("date DESC").limit(50).execute();
    }

    public static void updateScore(WorkoutResult result, int score) {
        ActiveAndroid.beginTransaction();
        try {
            // update score
            result.score = score;
            // Marks the result as changed, so getUnsynced returns it again.
            result.synced = false;
            result.save();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}

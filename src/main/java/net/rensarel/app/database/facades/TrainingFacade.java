/*
 * Creates training rows from REST data once per uid. Each training is linked to a workout, reusing
 * a stored workout with the same uid or creating one through WorkoutFacade. The class also reads
 * the newest training date and the most recent trainings.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;

public class TrainingFacade {

    public static Training create(net.rensarel.app.rest.dto.Training trainingREST) {
        // The int uid is widened to long to match the Long parameter of getByUid.
        Training trainingDB = getByUid((long) trainingREST.getUid());

        if (trainingDB == null) {
            // new entity
            trainingDB = new Training();
            trainingDB.uid = trainingREST.getUid();
            trainingDB.date = trainingREST.getDate();
            net.rensarel.app.rest.dto.Workout workoutREST = trainingREST.getWorkout();

            Workout workoutDB = WorkoutFacade.getByUid(workoutREST.getUid());
            // An existing workout is linked as it is; WorkoutFacade.create is not called, so its
            // warmup, mobility and finishedCount are not touched.
            if (workoutDB != null) {
                // get existing workout
                trainingDB.setWorkout(workoutDB);
            }
            else {
                trainingDB.setWorkout(WorkoutFacade.create(workoutREST));
            }

            trainingDB.save();
        }

        return trainingDB;
    }

    public static Training getByUid(Long uid) {
        // read from DB
        return new Select().from(Training.class).where("uid = ?", uid).executeSingle();
    }

    public static Date getMaxDate() {
        Training training = new Select().from(Training.class).orderBy("date DESC").executeSingle();
        // Null when no trainings are stored.
        return training != null ? training.date : null;
    }


    /**
     * Newest first, capped at 100 rows.
     */
    public static List<Training> getTrainings() {
        return new Select().from(Training.class).orderBy("date DESC").limit(100).execute();
    }
}

/*
 * Follows the same read and cache pattern as the exercise facade, for mobility exercises. The
 * Cache key is "mobility_exercise_" plus the uid, so it cannot collide with "exercise_" keys in
 * the shared cache. updateOrCreate copies only the name, plural name, description and uid.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;

import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.database.Cache;
import net.rensarel.app.database.models.MobilityExercise;
import net.rensarel.app.rest.dto.ExerciseContent;

public class MobilityExerciseFacade {

    /**
     * Unlike the exercise list, no rows are filtered out; all are returned sorted by name.
     */
    public static List<ExerciseInfo> getAll() {
        List<ExerciseInfo> exercises = new LinkedList<>();

        // read from DB
        List<MobilityExercise> exercisesDB = new Select().from(MobilityExercise.class).orderBy("name").execute();

        for (MobilityExercise exercise : exercisesDB) {
            exercises.add(exercise);
        }
        return exercises;
    }


    public static MobilityExercise getByUid(int uid) {
        MobilityExercise exerciseDB = (MobilityExercise) Cache.getInstance().get("mobility_exercise_"+uid);
        // A null result is not cached, so an unknown uid queries the database again on every call.
        if (exerciseDB == null) {
            // read from DB
            exerciseDB = new Select().from(MobilityExercise.class)
                    .where("uid = ?", uid).executeSingle();

            Cache.getInstance().put("mobility_exercise_"+uid, exerciseDB);
        }

        return exerciseDB;
    }

    public static MobilityExercise updateOrCreate(ExerciseContent exerciseContent) {
        // When the row is found it is the cached instance, so it is edited in place; a newly
        // created row is not added to the cache.
        MobilityExercise exerciseDB = getByUid(exerciseContent.getId());

        if (exerciseDB == null) {
            // new entity
            exerciseDB = new MobilityExercise();
        }

        // update values
        exerciseDB.name = exerciseContent.getName();
        exerciseDB.name_plural = exerciseContent.getNamePlural();
        exerciseDB.description = exerciseContent.getDescription();
        exerciseDB.uid = exerciseContent.getId();
        exerciseDB.save();

        return exerciseDB;
    }

}

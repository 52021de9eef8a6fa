/*
 * Reads and writes exercise rows through ActiveAndroid queries. Lookups by uid go through the
 * shared Cache under the key "exercise_" plus the uid. updateOrCreate uses that lookup, so it
 * edits the cached instance when one exists. It then saves one scaling row per listed uid, and
 * getScalingOptions reads those rows back by joining on scaled_uid.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;

import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.database.Cache;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.ExerciseScaling;
import net.rensarel.app.rest.dto.ExerciseContent;

public class ExerciseFacade {

    /**
     * Rest exercises (is_rest = 1) are left out, and the result is sorted by name.
     */
    public static List<ExerciseInfo> getAll() {
        List<ExerciseInfo> exercises = new LinkedList<>();

        // read from DB
        List<Exercise> exercisesDB = new Select().from(Exercise.class)
                .where("is_rest = ?", 0).orderBy("name").execute();

        // Copies into a new list because a List<Exercise> cannot be assigned to a
        // List<ExerciseInfo>.
        for (Exercise exercise : exercisesDB) {
            exercises.add(exercise);
        }
        return exercises;
    }

    public static Exercise getById(Long id) {
        // read from DB
        return new Select().from(Exercise.class).where("id = ?", id).executeSingle();
    }

    public static Exercise getByUid(int uid) {
        Exercise exerciseDB = (Exercise) Cache.getInstance().get("exercise_"+uid);
        // A uid with no row is never cached, since put ignores a null item, so each call for that
        // uid queries the database again.
        if (exerciseDB == null) {
            // read from DB
            exerciseDB = new Select().from(Exercise.class)
                    .where("uid = ?", uid)
                    .executeSingle();
            Cache.getInstance().put("exercise_"+uid, exerciseDB);
        }

        return exerciseDB;
    }

    /**
     * Returns the exercises listed as scalings of original_uid, hardest first by
     * relative_difficulty.
     */
    public static List<Exercise> getScalingOptions(int original_uid) {
        // read from DB
        return new Select().from(Exercise.class).join(ExerciseScaling.class)
                .on("exercise_scalings.scaled_uid = exercises.uid")
                .where("exercise_scalings.original_uid = ?", original_uid)
                .orderBy("exercises.relative_difficulty DESC")
                .execute();
    }

    public static Exercise updateOrCreate(ExerciseContent exerciseREST) {
        // A newly created entity is not put in the cache here, so the next getByUid for this uid
        // reads it from the database.
        Exercise exerciseDB = getByUid(exerciseREST.getId());

        if (exerciseDB == null) {
            // new entity
            exerciseDB = new Exercise();
        }

        // update values
        exerciseDB.name = exerciseREST.getName();
        exerciseDB.name_plural = exerciseREST.getNamePlural();
        exerciseDB.description = exerciseREST.getDescription();
        exerciseDB.is_wall_needed = exerciseREST.isWallNeeded();
        exerciseDB.is_pullup_bar_needed = exerciseREST.isPullupBarNeeded();
        exerciseDB.is_track_needed = exerciseREST.isTrackNeeded();
        exerciseDB.is_countable = exerciseREST.isCountable();
        exerciseDB.is_rest = exerciseREST.isRest();
        exerciseDB.has_distance = exerciseREST.hasDistance();
        exerciseDB.relative_difficulty = exerciseREST.getRelativeDifficulty();
        // Set for new and existing rows alike; an existing row keeps the same value because it was
        // found by this uid.
        exerciseDB.uid = exerciseREST.getId();
        exerciseDB.save();

        // scaling options
        List<Integer> scaling_uids = exerciseREST.getScaling();
        // A null scaling list adds no rows. Otherwise one row per listed uid is saved on every
        // call; the table's unique pair ignores a pair that is already stored.
        if (scaling_uids != null) {
            for (Integer scaling_uid : scaling_uids) {
                ExerciseScaling exerciseScaling = new ExerciseScaling();
                // Uses the saved exercise's uid, which equals exerciseREST.getId().
                exerciseScaling.original_uid = exerciseDB.uid;
                exerciseScaling.scaled_uid = scaling_uid;
                exerciseScaling.save();
            }
        }

        return exerciseDB;
    }

}

/*
 * Stores a warmup once per uid. Its exercise list is expanded into one entry per round and saved
 * as a JSON string through Gson, and an existing warmup with the same uid is returned unchanged.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.database.models.Warmup;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class WarmupFacade {


    public static Warmup create(net.rensarel.app.rest.dto.Warmup warmupREST) {
        Warmup warmupDB = getByUid(warmupREST.getUid());

        if (warmupDB == null) {
            // new entity
            warmupDB = new Warmup();
            warmupDB.uid = warmupREST.getUid();
            warmupDB.rounds = warmupREST.getRounds();
            List<WorkoutExercise> exercises = warmupREST.getExercises();
            // Uses the stored rounds; for example, 3 exercises and 2 rounds give 6 entries with
            // rounds 1, 1, 1, 2, 2, 2.
            List<WorkoutExercise> exercises_expanded = expandExercisesToRounds(exercises, warmupDB.rounds);

            warmupDB.exercises = new Gson().toJson(exercises_expanded);
            warmupDB.save();
        }

        return warmupDB;
    }

    /**
     * Performs the same expansion as in MobilityFacade. Round numbers start at 1, and rounds of 0
     * or less give an empty list.
     */
    protected static List<WorkoutExercise> expandExercisesToRounds(List<WorkoutExercise> exercises, int rounds) {
        List<WorkoutExercise> result = new ArrayList<>();
        for (int round = 1; round <= rounds; round++) {
            for (WorkoutExercise exercise : exercises) {
                WorkoutExercise exercise_clone = new WorkoutExercise(exercise.toMap());
                exercise_clone.setRound(round);
                result.add(exercise_clone);
            }
        }

        return result;
    }

    public static Warmup getByUid(int uid) {
        // read from DB
        return new Select().from(Warmup.class).where("uid = ?", uid).executeSingle();
    }

}

/*
 * Stores a mobility block once per uid. Its exercises are expanded into one entry per round and
 * saved as a JSON string, and an existing row is returned unchanged.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.database.models.Mobility;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class MobilityFacade {


    public static Mobility create(net.rensarel.app.rest.dto.Mobility mobilityREST) {
        Mobility mobilityDB = getByUid(mobilityREST.getUid());

        // When the uid already exists, the REST data is ignored.
        if (mobilityDB == null) {
            // create
            mobilityDB = new Mobility();
            mobilityDB.uid = mobilityREST.getUid();
            mobilityDB.rounds = mobilityREST.getRounds();
            List<WorkoutExercise> exercises = mobilityREST.getExercises();
            List<WorkoutExercise> exercises_expanded = expandExercisesToRounds(exercises, mobilityDB.rounds);

            mobilityDB.exercises = new Gson().toJson(exercises_expanded);
            mobilityDB.save();
        }

        return mobilityDB;
    }

    /**
     * Repeats the whole list once per round and tags each copy with its round. For exercises [A,
     * B] and rounds 2 the result is A1, B1, A2, B2; rounds of 0 or less give an empty list.
     */
    public static List<WorkoutExercise> expandExercisesToRounds(List<WorkoutExercise> exercises, int rounds) {
        List<WorkoutExercise> result = new ArrayList<>();
        for (int round = 1; round <= rounds; round++) {
            for (WorkoutExercise exercise : exercises) {
                // Builds a new object from toMap so that setRound marks a separate object for each
                // round rather than the input entries.
                WorkoutExercise exercise_clone = new WorkoutExercise(exercise.toMap());
                exercise_clone.setRound(round);
                result.add(exercise_clone);
            }
        }

        return result;
    }

    public static Mobility getByUid(int uid) {
        // read from DB
        return new Select().from(Mobility.class).where("uid = ?", uid).executeSingle();
    }

}

/*
 * Keeps a list of workout exercises as a JSON string column and turns it into typed objects only
 * when asked. getExercises parses the column with Gson on its first call and caches the list.
 * getExercisesForSingleRound walks that same list and keeps items up to the first one whose round
 * is above 1.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.rest.dto.WorkoutExercise;

public abstract class AbstractWorkoutExerciseContainer extends Model implements Serializable {
    @Column
    public String exercises;

    private transient List<WorkoutExercise> exercisesParsed;

    public List<WorkoutExercise> getExercises() {
        if (exercisesParsed == null) {
            // The cache is transient, so it is rebuilt after Java deserialization. Once filled, a
            // later change to exercises is not reflected, and every caller gets the same list
            // instance.
            exercisesParsed = new Gson().fromJson(exercises, new WorkoutExerciseListType(this).getType());
        }
        return exercisesParsed;
    }

    public List<WorkoutExercise> getExercisesForSingleRound() {
        List<WorkoutExercise> result = new ArrayList<WorkoutExercise>();
        for (WorkoutExercise exercise: getExercises()) {
            // Stops at the first exercise of round 2 or later, so rounds [1, 1, 2, 1] yield only
            // the first two items.
            if (exercise.getRound() > 1) {
                break;
            }
            result.add(exercise);
        }
        return result;
    }
}

/*
 * Gson TypeToken capturing List<WorkoutExercise>, which AbstractWorkoutExerciseContainer passes to
 * fromJson to parse its exercises column; the stored container is never read.
 */
package net.rensarel.app.database.models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.rensarel.app.rest.dto.WorkoutExercise;

class WorkoutExerciseListType extends TypeToken<List<WorkoutExercise>> {
    final AbstractWorkoutExerciseContainer container;

    WorkoutExerciseListType(AbstractWorkoutExerciseContainer container) {
        super();
        this.container = container;
    }
}

package net.rensarel.app.domain;

import net.rensarel.app.rest.dto.WorkoutExercise;

/**
 * Only advanceNow() re-queues; calling advance(long) directly lets the list run out. For example,
 * A,B becomes A1,B1,A2,B2, and one advanceNow leaves B1,A2,B2,A3.
 */
public class AmrapRunner extends WorkoutRunner {

    public AmrapRunner(ScaledWorkout workout) {
        super(workout);

        int size = this.remaining.size();

        // Queue a copy of every exercise as the following round.
        for (int i=0; i < size; i++) {
            WorkoutExercise exercise = new WorkoutExercise(remaining.get(i).toMap());
            exercise.setRound(exercise.getRound() + 1);
            this.remaining.add(exercise);
        }
    }

    @Override
    public WorkoutExercise advanceNow() {
        // Re-queue the current exercise two rounds later so the list never runs out.
        WorkoutExercise exercise = this.remaining.get(0);
        this.remaining.add(exercise);
        exercise.setRound(exercise.getRound() + 2);
        return super.advanceNow();
    }
}

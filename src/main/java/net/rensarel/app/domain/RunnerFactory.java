/*
 * Picks a runner for a scaled workout from its mode string: rft and interval both get the plain
 * WorkoutRunner, and amrap gets AmrapRunner.
 */
package net.rensarel.app.domain;

public class RunnerFactory {

    public static WorkoutRunner create(ScaledWorkout workout) {
        WorkoutRunner result = null;

        String mode = workout.getMode();

        // A null mode makes this switch throw NullPointerException.
        switch (mode) {
            case "rft":
                result = new WorkoutRunner(workout);
                break;

            case "interval":
                result = new WorkoutRunner(workout);
                break;

            case "amrap":
                result = new AmrapRunner(workout);
                break;

            // Any other mode yields null, so callers must check the result before using it.
            default:
                result = null;
                break;
        }

        return result;
    }
}

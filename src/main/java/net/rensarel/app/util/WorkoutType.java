package net.rensarel.app.util;

/**
 * Type of a workout: an exercise or a mobility exercise.
 */
public enum WorkoutType {
    /**
     * MediaUrls maps MOBILITY to "mobility" and every other value to "exercise".
     */
    EXERCISE, MOBILITY
}

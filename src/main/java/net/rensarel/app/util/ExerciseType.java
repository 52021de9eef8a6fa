package net.rensarel.app.util;

/**
 * Type of an exercise: a plain exercise or a mobility exercise.
 */
public enum ExerciseType {
    /**
     * MediaUrls maps MOBILITY to "mobility" and every other value to "exercise".
     */
    EXERCISE, MOBILITY
}

/*
 * Tells whether a score is an elapsed time or a repetition count.
 */
package net.rensarel.app.views;

public enum ScoreType {
    TIME, REPS
}

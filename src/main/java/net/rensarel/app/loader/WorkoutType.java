/*
 * Categories of workouts that WorkoutLoader can load, each backed by one facade call.
 */
package net.rensarel.app.loader;

public enum WorkoutType {
    BENCHMARK,
    BEGINNER,
    TCHIBO,
}

/*
 * Maps an original exercise uid to the Exercise chosen to replace it, and is Serializable along
 * with the ScaledWorkout that holds it.
 */
package net.rensarel.app.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.rensarel.app.database.models.Exercise;

public class ScaledExerciseMap implements Serializable {
  final Map<Integer, Exercise> exercises;

  public ScaledExerciseMap() {
    exercises = new HashMap<>();
  }

  /**
   * Keeps a reference to the passed map rather than copying it, so later changes to that map show
   * up here.
   */
  public ScaledExerciseMap(Map<Integer, Exercise> exercises) {
    this.exercises = exercises;
  }

  /**
   * Gives null rather than an empty map when nothing is scaled; for example, an entry 5 mapped to
   * an Exercise with uid 9 gives 5 mapped to 9.
   */
  public Map<Integer, Integer> toUidMap() {
    Map<Integer, Integer> result = null;

    if (!exercises.isEmpty()) {
      result = new HashMap<>();

      for (Map.Entry<Integer, Exercise> entry : exercises.entrySet()) {
        result.put(entry.getKey(), entry.getValue().uid);
      }
    }

    return result;
  }

  public void put(int originalUid, Exercise exercise) {
    exercises.put(originalUid, exercise);
  }

  public boolean contains(int originalUid) {
    return exercises.containsKey(originalUid);
  }

  public Exercise get(int originalUid) {
    return exercises.get(originalUid);
  }

  public void remove(int originalUid) {
    exercises.remove(originalUid);
  }
}

/*
 * Decorates a WorkoutPlan with exercise substitutions from a ScaledExerciseMap. getExercises
 * rebuilds the list on each call, wrapping every exercise as a ScaledExercise whose id becomes the
 * substitute's uid when one is mapped. Every other plan property passes straight through to the
 * delegate. getFirstRoundExercises works from that rebuilt list, while getExerciseAt and
 * getExerciseUidAt index the delegate's unscaled list by position.
 */
package net.rensarel.app.domain;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class ScaledWorkout implements Serializable, WorkoutPlan {

  final WorkoutPlan delegate;
  final ScaledExerciseMap scaledMap;

  public ScaledWorkout(WorkoutPlan delegate, ScaledExerciseMap scaledMap) {
    this.delegate = delegate;
    this.scaledMap = scaledMap;
  }

  /**
   * Takes the leading run of exercises with round 1 or lower and stops at the first higher round,
   * so it relies on the list being ordered by round; for example, rounds 1,1,2,1 yield only the
   * first two.
   */
  public List<WorkoutExercise> getFirstRoundExercises() {
    List<WorkoutExercise> exercises = getExercises();
    List<WorkoutExercise> result = new LinkedList<>();

    for (WorkoutExercise exercise : exercises) {
      if (exercise.getRound() > 1) {
        break;
      }

      result.add(exercise);
    }

    return result;
  }

  /**
   * Looks up the original exercise at that position in the database, ignoring any substitution.
   */
  public Exercise getExerciseAt(int position) {
    return ExerciseFacade.getByUid(delegate.getExercises().get(position).getId());
  }

  /**
   * Same position, but gives the substitute's uid when the original id is mapped, and otherwise
   * the original id.
   */
  public int getExerciseUidAt(int position) {
    int originalUid = delegate.getExercises().get(position).getId();
    return scaledMap.contains(originalUid) ? scaledMap.get(originalUid).uid : originalUid;
  }

  public ScaledExerciseMap getScaledMap() {
    return scaledMap;
  }

  @Override
  public String getDescription() {
    return delegate.getDescription();
  }

  @Override
  public List<WorkoutExercise> getExercises() {
    List<WorkoutExercise> exercises = delegate.getExercises();
    // Each call builds a new list of new ScaledExercise objects, so adding to or removing from it
    // does not change the delegate's list.
    List<WorkoutExercise> scaled = new LinkedList<>();

    for (WorkoutExercise exercise : exercises) {
      // Matching is on the original id; for example, with 5 mapped to uid 9, an exercise with id 5
      // comes back flagged scaled with id 9.
      if (scaledMap.contains(exercise.getId())) {
        int uid = scaledMap.get(exercise.getId()).uid;
        ScaledExercise scaledExercise = new ScaledExercise(exercise, true);
        scaledExercise.setId(uid);

        scaled.add(scaledExercise);
      } else {
        scaled.add(new ScaledExercise(exercise, false));
      }
    }

    return scaled;
  }

  @Override
  public boolean getIsBeginner() {
    return delegate.getIsBeginner();
  }

  @Override
  public boolean getIsBenchmark() {
    return delegate.getIsBenchmark();
  }

  @Override
  public int getKickstartDay() {
    return delegate.getKickstartDay();
  }

  @Override
  public int getKickstartWeek() {
    return delegate.getKickstartWeek();
  }

  @Override
  public MobilityPlan getMobility() {
    return delegate.getMobility();
  }

  @Override
  public String getMode() {
    return delegate.getMode();
  }

  @Override
  public String getName() {
    return delegate.getName();
  }

  @Override
  public int getRounds() {
    return delegate.getRounds();
  }

  @Override
  public int getTimecap() {
    return delegate.getTimecap();
  }

  @Override
  public int getUid() {
    return delegate.getUid();
  }

  @Override
  public WarmupPlan getWarmup() {
    return delegate.getWarmup();
  }
}

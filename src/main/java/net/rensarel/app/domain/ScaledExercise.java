/*
 * Wraps a WorkoutExercise rebuilt from its map form with a flag that says whether it was swapped
 * for a scaled substitute, and carries that flag into its Bundle.
 */
package net.rensarel.app.domain;

import android.os.Bundle;

import net.rensarel.app.rest.dto.WorkoutExercise;

public class ScaledExercise extends WorkoutExercise {

  final boolean scaled;

  public ScaledExercise(WorkoutExercise exercise, boolean scaled) {
    super(exercise.toMap());
    this.scaled = scaled;
  }

  public boolean isScaled() {
    return scaled;
  }

  @Override
  public Bundle getBundle() {
    Bundle bundle = super.getBundle();
    // Adds the flag under the key scaled on top of the entries the parent puts in.
    bundle.putBoolean("scaled", isScaled());
    return bundle;
  }
}

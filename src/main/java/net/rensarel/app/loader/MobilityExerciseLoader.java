package net.rensarel.app.loader;

import android.content.Context;

import java.util.List;

import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.domain.ExerciseInfo;

/**
 * Same shape as ExerciseLoader, but the list comes from MobilityExerciseFacade instead of
 * ExerciseFacade.
 */
public class MobilityExerciseLoader extends android.support.v4.b.a_2 {

  public MobilityExerciseLoader(Context context) {
    super(context);
  }

  @Override
  public Object d() {
    return loadExercises();
  }

  public List<ExerciseInfo> loadExercises() {
    return MobilityExerciseFacade.getAll();
  }
}

package net.rensarel.app.loader;

import android.content.Context;

import java.util.List;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.domain.ExerciseInfo;

/**
 * Loads the full exercise list from ExerciseFacade and keeps no state besides the Context.
 */
public class ExerciseLoader extends android.support.v4.b.a_2 {

  public ExerciseLoader(Context context) {
    super(context);
  }

  @Override
  public Object d() {
    return loadExercises();
  }

  public List<ExerciseInfo> loadExercises() {
    return ExerciseFacade.getAll();
  }
}

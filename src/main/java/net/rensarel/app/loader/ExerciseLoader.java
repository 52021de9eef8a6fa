/*
 * Loads every exercise through ExerciseFacade on a loader background thread, and hands the result
 * back as an Object because the loader type is raw.
 */
package net.rensarel.app.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.domain.ExerciseInfo;

public class ExerciseLoader extends AsyncTaskLoader {

  public ExerciseLoader(Context context) {
    super(context);
  }

  @Override
  public Object loadInBackground() {
    return loadExercises();
  }

  public List<ExerciseInfo> loadExercises() {
    return ExerciseFacade.getAll();
  }
}

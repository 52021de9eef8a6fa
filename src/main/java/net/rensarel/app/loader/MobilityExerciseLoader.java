/*
 * Loads all mobility exercises through MobilityExerciseFacade on a loader background thread, and
 * returns them as ExerciseInfo items behind the raw Object result.
 */
package net.rensarel.app.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.domain.ExerciseInfo;

public class MobilityExerciseLoader extends AsyncTaskLoader {

  public MobilityExerciseLoader(Context context) {
    super(context);
  }

  @Override
  public Object loadInBackground() {
    return loadExercises();
  }

  public List<ExerciseInfo> loadExercises() {
    return MobilityExerciseFacade.getAll();
  }
}

/*
 * Loads the stored trainings through TrainingFacade on a loader background thread; callers receive
 * the list as an Object and must cast it.
 */
package net.rensarel.app.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.models.Training;

public class TrainingLoader extends AsyncTaskLoader {

  public TrainingLoader(Context context) {
    super(context);
  }

  @Override
  public Object loadInBackground() {
    return loadTrainings();
  }

  public List<Training> loadTrainings() {
    return TrainingFacade.getTrainings();
  }
}

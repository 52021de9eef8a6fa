package net.rensarel.app.loader;

import android.content.Context;

import java.util.List;

import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.models.Training;

/**
 * Loads all trainings through TrainingFacade.getTrainings() and keeps no state besides the
 * Context.
 */
public class TrainingLoader extends android.support.v4.b.a_2 {

  public TrainingLoader(Context context) {
    super(context);
  }

  @Override
  public Object d() {
    return loadTrainings();
  }

  public List<Training> loadTrainings() {
    return TrainingFacade.getTrainings();
  }
}

/*
 * Loads one category of workouts, chosen by a WorkoutType given at construction, on a loader
 * background thread.
 */
package net.rensarel.app.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.models.Workout;

public class WorkoutLoader extends AsyncTaskLoader {

  private WorkoutType type;

  public WorkoutLoader(Context context, WorkoutType type) {
    super(context);
    this.type = type;
  }

  @Override
  public Object loadInBackground() {
    return loadWorkouts();
  }

  public List<Workout> loadWorkouts() {
    // Each type maps to exactly one facade query; a null type matches none of them and leaves the
    // result null.
    List<Workout> result = null;

    if (type == WorkoutType.BENCHMARK) {
      result = WorkoutFacade.getBenchmarks();
    }

    if (type == WorkoutType.BEGINNER) {
      result = WorkoutFacade.getBeginnerWorkouts();
    }

    if (type == WorkoutType.TCHIBO) {
      result = WorkoutFacade.getTchibo();
    }

    return result;
  }
}

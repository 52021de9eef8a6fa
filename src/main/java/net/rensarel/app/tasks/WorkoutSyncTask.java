/*
 * Fetches workouts through a subclass-chosen REST query on a worker thread and creates each
 * through WorkoutFacade. Subclasses implement fetchWorkouts and onWorkoutsSaved; the latter runs
 * on the worker thread after all workouts were created. Once the task ends, onPostExecute passes
 * the Boolean result to onSyncFinished.
 */
package net.rensarel.app.tasks;

import android.os.AsyncTask;

import java.util.List;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.WorkoutsUpdatedEvent;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.Workout;

/**
 * Subclasses decide which workouts to fetch. Results are stored on the worker thread, and
 * WorkoutsUpdatedEvent is posted on the UI thread afterwards.
 */
public abstract class WorkoutSyncTask extends AsyncTask {
    protected final RestService restService;

    public WorkoutSyncTask(RestService restService) {
        this.restService = restService;
    }

    protected abstract List<Workout> fetchWorkouts(RestService restService);

    private void saveWorkouts(List<Workout> workouts){
        // A null list skips the save and does not call onWorkoutsSaved; an empty list still calls
        // it.
        if (workouts != null){
            for (Workout workout : workouts) {
                WorkoutFacade.create(workout);
            }
            onWorkoutsSaved();
        }
    }

    protected abstract void onWorkoutsSaved();

    /**
     * There is no try/catch here, so exceptions from fetchWorkouts or WorkoutFacade leave
     * doInBackground; otherwise the result is always true.
     */
    protected Boolean syncWorkouts(Void... params) {
        saveWorkouts(fetchWorkouts(restService));
        return true;
    }

    /**
     * The success flag is ignored and the event is always posted; subclasses can override this to
     * react to the flag.
     */
    protected void onSyncFinished(Boolean success){
        EventBusProvider.getBus().post(new WorkoutsUpdatedEvent());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncWorkouts((Void[])params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onSyncFinished((Boolean)o);
    }
}

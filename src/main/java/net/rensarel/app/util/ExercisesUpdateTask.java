/*
 * Runs the exercise sync for an UpdateManager. The manager's field is cleared before
 * onTasksFinished is called, so isUpdating no longer counts this task; cancellation only clears
 * the field.
 */
package net.rensarel.app.util;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.tasks.ExerciseSyncTask;

class ExercisesUpdateTask extends ExerciseSyncTask {

    final UpdateManager manager;

    ExercisesUpdateTask(UpdateManager manager, CustomApplication application) {
        super(application);
        this.manager = manager;
    }

    @Override
    protected void onPostExecute(Object success) {
        manager.exercisesTask = null;

        manager.onTasksFinished((Boolean) success);
    }

    @Override
    protected void onCancelled() {
        manager.exercisesTask = null;
    }
}

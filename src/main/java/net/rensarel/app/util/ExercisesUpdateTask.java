package net.rensarel.app.util;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.tasks.MobilityExerciseSyncTask;

class ExercisesUpdateTask extends MobilityExerciseSyncTask {

    final UpdateManager manager;

    ExercisesUpdateTask(UpdateManager manager, CustomApplication application) {
        super(application);
        this.manager = manager;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Clear the field before notifying, so isUpdating no longer counts this task.
        manager.exercisesTask = null;

        manager.onTasksFinished(success);
    }

    @Override
    protected void onCancelled() {
        // Clearing the field lets updateExercises start a fresh task.
        manager.exercisesTask = null;
    }
}

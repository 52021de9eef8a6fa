package net.rensarel.app.util;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.tasks.ExerciseSyncTask;

class MobilityUpdateTask extends ExerciseSyncTask {

    final UpdateManager manager;

    MobilityUpdateTask(UpdateManager manager, CustomApplication application) {
        super(application);
        this.manager = manager;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Clear the field before notifying, so isUpdating no longer counts this task.
        manager.mobilityTask = null;

        manager.onTasksFinished(success);
    }

    @Override
    protected void onCancelled() {
        // Clearing the field lets updateMobility start a fresh task.
        manager.mobilityTask = null;
    }
}

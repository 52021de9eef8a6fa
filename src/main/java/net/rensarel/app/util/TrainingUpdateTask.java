/*
 * Runs the training plan sync for an UpdateManager. The manager's field is cleared before
 * onTasksFinished is called, so isUpdating no longer counts this task; cancellation only clears
 * the field.
 */
package net.rensarel.app.util;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.tasks.TrainingSyncTask;

class TrainingUpdateTask extends TrainingSyncTask {

    final UpdateManager manager;

    TrainingUpdateTask(UpdateManager manager, CustomApplication application) {
        super(application);
        this.manager = manager;
    }

    @Override
    protected void onPostExecute(Object success) {
        manager.trainingTask = null;

        manager.onTasksFinished((Boolean) success);
    }

    @Override
    protected void onCancelled() {
        manager.trainingTask = null;
    }
}

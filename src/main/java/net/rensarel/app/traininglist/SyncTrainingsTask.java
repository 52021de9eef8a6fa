package net.rensarel.app.traininglist;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.TrainingsUpdatedEvent;
import net.rensarel.app.tasks.TrainingSyncTask;

/**
 * Task to update all trainings from API.
 */
public class SyncTrainingsTask extends TrainingSyncTask {

    final TrainingListFragment owner;

    /**
     * Constructor
     *
     * @param owner Fragment starting the task
     * @param app Instance of CustomApplication
     */
    public SyncTrainingsTask(TrainingListFragment owner, CustomApplication app) {
        super(app);
        this.owner = owner;
    }

    @Override
    protected void onPostExecute(Object success) {
        // Cleared on both completion and cancel so startSync can start a new task afterwards.
        owner.syncTask = null;
        // The event is created whatever success holds, so a failed sync still triggers a reload of
        // the stored trainings.
        EventBusProvider.getBus().post(new TrainingsUpdatedEvent());
    }

    @Override
    protected void onCancelled() {
        owner.syncTask = null;
    }
}

/*
 * Starts and tracks four background sync tasks (training, exercises, kickstart and mobility). Each
 * task is held in a package-private field that its task subclass sets back to null when it
 * finishes or is cancelled. Every update method starts its task only when that field is null or
 * its task is cancelled, and all tasks run one after another on the serial executor. isUpdating is
 * simply whether any of the four fields is still set.
 */
package net.rensarel.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ContentSyncFailedEvent;
import net.rensarel.app.bus.events.ContentSyncSucceededEvent;
import net.rensarel.app.tasks.ExerciseSyncTask;
import net.rensarel.app.tasks.MobilityExerciseSyncTask;
import net.rensarel.app.tasks.TrainingSyncTask;
import net.rensarel.app.tasks.WorkoutSyncTask;

/**
 * Manages workout data updates from remote instances.
 */
public class UpdateManager implements UpdateScheduler {

    TrainingSyncTask trainingTask;
    ExerciseSyncTask exercisesTask;
    MobilityExerciseSyncTask mobilityTask;
    WorkoutSyncTask kickstartTask;

    /**
     * Handed to each task, and used to reach the preferences and the REST service.
     */
    CustomApplication application;

    public UpdateManager(CustomApplication application) {
        this.application = application;
    }

    @Override
    public void updateAll() {
        // The calling order sets the queue order on the serial executor: training, exercises,
        // kickstart, then mobility.
        updateTraining();
        updateExercises();
        updateKickstart();
        updateMobility();
    }

    /**
     * Each task calls this after it finishes. A failure cancels the other tasks and posts
     * ContentSyncFailedEvent. ContentSyncSucceededEvent is posted once no checked task is left.
     */
    protected void onTasksFinished(boolean success) {
        if (!success) {
            cancelTasks();
            EventBusProvider.getBus().post(new ContentSyncFailedEvent());
        }
        if (!isUpdating()) {
            EventBusProvider.getBus().post(new ContentSyncSucceededEvent());
        }
    }

    @Override
    public void updateTraining() {
        // A call while the task is still pending or running starts nothing, so repeated triggers
        // do not queue a second copy.
        if (trainingTask == null || trainingTask.isCancelled()) {
            trainingTask = new TrainingUpdateTask(this, application);
            trainingTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);
        }
    }

    @Override
    public void updateExercises() {
        if (exercisesTask == null || exercisesTask.isCancelled()) {
            exercisesTask = new ExercisesUpdateTask(this, application);
            exercisesTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);
        }
    }

    @Override
    public void updateKickstart() {
        if (kickstartTask == null || kickstartTask.isCancelled()) {
            // Unlike the other three tasks, this one receives the REST service from the
            // application's component rather than the application itself.
            kickstartTask = new KickstartUpdateTask(this, application.getAppComponent().getRestService());
            kickstartTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);
        }
    }

    @Override
    public boolean isUpdating() {
        // The kickstart task counts too: its own onTasksFinished must not report success early.
        return mobilityTask != null || trainingTask != null || exercisesTask !=null || kickstartTask != null;
    }

    @Override
    public boolean hasInitialUpdate() {
        SharedPreferences prefs = application.getSharedPreferences("default", Context.MODE_PRIVATE);
        // True only when all three keys are present in the default preferences; the kickstart
        // timestamp is not checked.
        return prefs.contains("lastMobilityExerciseUpdate")
                && prefs.contains("lastExerciseUpdate")
                && prefs.contains("lastTrainingUpdate");
    }

    @Override
    public void updateMobility() {
        if (mobilityTask == null || mobilityTask.isCancelled()) {
            mobilityTask = new MobilityUpdateTask(this, application);
            mobilityTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, (Void[]) null);
        }
    }

    public void cancelTasks() {
        // A cancelled task keeps its field set until its onCancelled callback runs, so isUpdating
        // can stay true right after this call.
        if (mobilityTask != null && !mobilityTask.isCancelled()) {
            // cancel(true) also allows the running task's thread to be interrupted.
            mobilityTask.cancel(true);
        }
        if (trainingTask != null && !trainingTask.isCancelled()) {
            trainingTask.cancel(true);
        }
        if (exercisesTask != null && !exercisesTask.isCancelled()) {
            exercisesTask.cancel(true);
        }
        if (kickstartTask != null && !kickstartTask.isCancelled()) {
            kickstartTask.cancel(true);
        }
    }

}

package net.rensarel.app.util;

/**
 * Interface for triggering data updates from remote instances.
 */
public interface UpdateScheduler {
    /**
     * Triggers an update of all workout related data (including training plan)
     */
    void updateAll();

    /**
     * Triggers an update of the training plan.
     */
    void updateTraining();

    /**
     * Triggers an update of exercise workouts.
     */
    void updateExercises();

    /**
     * Triggers an update of mobility exercises.
     */
    void updateMobility();

    /**
     * Triggers an update of Kickstart workouts.
     */
    void updateKickstart();

    /**
     * @return true, if an update is currently running.
     */
    boolean isUpdating();

    /**
     * @return true, if all updates have been made at least once.
     */
    boolean hasInitialUpdate();
}

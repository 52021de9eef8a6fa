package net.rensarel.app.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Ties a log entry's uid and date to the WorkoutPlan it records.
 */
public interface WorkoutLog extends Serializable {
    int getUid();
    WorkoutPlan getWorkout();
    Date getDate();
}

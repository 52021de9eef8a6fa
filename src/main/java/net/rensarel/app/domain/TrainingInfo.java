package net.rensarel.app.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * A training: the WorkoutPlan scheduled for a date, under the training's own uid.
 */
public interface TrainingInfo extends Serializable {
    int getUid();
    WorkoutPlan getWorkout();
    Date getDate();
}

/*
 * Serializable description of a workout: its exercises, mode, rounds, time cap, beginner and
 * benchmark flags, kickstart day and week, and attached warm-up and mobility plans.
 */
package net.rensarel.app.domain;

import java.io.Serializable;
import java.util.List;

import net.rensarel.app.rest.dto.WorkoutExercise;

public interface WorkoutPlan extends Serializable {

    String getDescription();
    List<WorkoutExercise> getExercises();
    boolean getIsBeginner();

    boolean getIsBenchmark();
    int getKickstartDay();
    int getKickstartWeek();

    MobilityPlan getMobility();

    String getMode();
    String getName();

    int getRounds();
    int getTimecap();
    int getUid();
    WarmupPlan getWarmup();
}

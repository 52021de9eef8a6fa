/*
 * Maps a workouts row that adds a name, mode, rounds, time cap, week and day, flags and links to a
 * Warmup and a Mobility row to the JSON exercise container. getExercises post-processes the
 * inherited parsed list. It looks up the last exercise through ExerciseFacade and drops it when
 * that exercise is a rest, unless mode is "amrap".
 */
package net.rensarel.app.database.models;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.domain.WorkoutPlan;
import net.rensarel.app.rest.dto.WorkoutExercise;

@Table(name = "workouts")
public class Workout extends AbstractWorkoutExerciseContainer implements Serializable, WorkoutPlan {
    @Column(unique = true, index = true)
    public int uid;
    @Column(length = 255)
    public String name;
    @Column
    public String description;
    @Column
    public Integer rounds;
    @Column
    public Integer timecap;
    /**
     * tchiboWeek and tchiboDay are returned by getKickstartWeek and getKickstartDay.
     */
    @Column
    public int tchiboWeek;
    @Column
    public int tchiboDay;
    @Column
    public boolean is_beginner;
    @Column
    public boolean is_benchmark;
    @Column
    public String mode;
    @Column
    public Warmup warmup;
    @Column
    public Mobility mobility;
    @Column
    public boolean done;
    /**
     * Stored under the column name finished_count rather than the field name.
     */
    @Column(name = "finished_count")
    public int finishedCount;

    @Override
    public String getDescription() {
        return description;
    }

    public boolean getDone() {
        return done;
    }

    @Override
    public List<WorkoutExercise> getExercises() {
        List<WorkoutExercise> exercises = super.getExercises();

        // a trailing rest exercise is removed, except in 'amrap' mode
        if (!"amrap".equals(mode) && ExerciseFacade.getByUid((exercises.get(exercises.size() - 1)).getId()).is_rest) {
            exercises.remove(exercises.size() - 1);
        }

        return exercises;
    }

    public int getFinishedCount() {
        return finishedCount;
    }

    @Override
    public boolean getIsBeginner() {
        return is_beginner;
    }

    @Override
    public boolean getIsBenchmark() {
        return is_benchmark;
    }

    @Override
    public int getKickstartDay() {
        return tchiboDay;
    }

    @Override
    public int getKickstartWeek() {
        return tchiboWeek;
    }

    @Override
    public Mobility getMobility() {
        return mobility;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getRounds() {
        // rounds and timecap are nullable Integers unboxed on return, so a null column throws
        // NullPointerException.
        return rounds;
    }

    @Override
    public int getTimecap() {
        return timecap;
    }

    @Override
    public int getUid() {
        return uid;
    }

    @Override
    public Warmup getWarmup() {
        return warmup;
    }
}

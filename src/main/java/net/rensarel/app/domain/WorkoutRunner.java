/*
 * Steps through a scaled workout's exercises as a queue. Each advance records a timestamp, drops
 * the head, counts it as completed and posts ExerciseFinishedEvent on the shared bus, and it also
 * posts FinishWorkoutEvent once the queue is empty. The constructor registers with the bus, so
 * unregister must be called when the run ends.
 */
package net.rensarel.app.domain;

import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ExerciseFinishedEvent;
import net.rensarel.app.bus.events.FinishWorkoutEvent;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class WorkoutRunner {

    boolean finished = false;
    int completedCount = 0;
    List<WorkoutExercise> remaining;
    final List<Long> timestamps;

    public WorkoutRunner(ScaledWorkout workout) {
        // Copies the rebuilt exercise list, so removing items here leaves the workout's own list
        // untouched.
        remaining = new LinkedList<>(workout.getExercises());
        timestamps = new LinkedList<>();

        EventBusProvider.getBus().register(this);
    }

    public WorkoutExercise advance(long timestamp) {
        timestamps.add(timestamp);
        // LinkedList throws IndexOutOfBoundsException here when nothing remains, so check
        // hasRemaining first.
        remaining.remove(0);
        completedCount++;

        WorkoutExercise nextExercise = null;

        // Returns the new head, or null after the last exercise; for example, with 3 exercises the
        // third call returns null and sets finished.
        if (remaining.size() > 0) {
            nextExercise = remaining.get(0);
            EventBusProvider.getBus().post(new ExerciseFinishedEvent());
        } else {
            finished = true;

            EventBusProvider.getBus().post(new ExerciseFinishedEvent());
            EventBusProvider.getBus().post(new FinishWorkoutEvent());
        }

        return nextExercise;
    }

    public void unregister() {
        EventBusProvider.getBus().unregister(this);
    }

    public WorkoutExercise advanceNow() {
        return advance(SystemClock.elapsedRealtime());
    }

    /**
     * Adds a timestamp without advancing, so the timestamps can outnumber the completed exercises.
     */
    public void recordTimestamp() {
        timestamps.add(SystemClock.elapsedRealtime());
    }

    public List<Long> getTimestamps() {
        return timestamps;
    }

    public List<WorkoutExercise> getRemaining() {
        return remaining;
    }

    public boolean isCountable() {
        return true;
    }

    public boolean hasRemaining() {
        return !remaining.isEmpty();
    }

    /**
     * Throws IndexOutOfBoundsException when the queue is empty.
     */
    public WorkoutExercise peek() {
        return remaining.get(0);
    }

    public int getCompletedCount() {
        return completedCount;
    }
}

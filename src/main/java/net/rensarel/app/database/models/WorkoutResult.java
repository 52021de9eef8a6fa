/*
 * Stores one logged workout result with its score, a per-round JSON list and a scaling JSON, and
 * ranks results against each other. compareTo orders by getDifficulty first. getDifficulty builds
 * a ScaledWorkout from the workout and the scaling configuration, then sums relative_difficulty
 * over the distinct exercises of its first round. Ties are broken by score, whose better direction
 * depends on the workout mode read through WorkoutFacade. getScalingConfiguration turns the
 * uid-to-uid scaling map into uid-to-Exercise entries through ExerciseFacade.
 */
package net.rensarel.app.database.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.rest.dto.WorkoutExercise;

@Table(name = "results")
public class WorkoutResult extends Model implements Comparable<WorkoutResult> {
    @Column
    public int workout_uid;
    @Column
    public Date date;
    @Column
    public boolean synced;
    @Column
    public boolean scaled;
    @Column
    public String result_json;
    @Column
    public int score;
    @Column
    public int training_uid;
    @Column
    public String scaling;

    /**
     * The difficulty value will be calculated once
     */
    private Integer difficulty;

    /**
     * Higher difficulty sorts first. On equal difficulty, a lower score sorts first in "rft" mode,
     * a higher score otherwise; equal scores compare equal.
     */
    @Override
    public int compareTo(WorkoutResult other) {
        // inverted
        if (other.getDifficulty() > getDifficulty()) {
            return 1;
        }

        if (other.getDifficulty() < getDifficulty()) {
            return -1;
        }

        if (other.score == score) {
            return 0;
        }

        // The workout is fetched only when scores differ. In "rft" mode a lower score is better,
        // so at equal difficulty a 250 result sorts before a 300 result; in other modes the 300
        // comes first.
        Workout workout = WorkoutFacade.getByUid(workout_uid);
        boolean otherIsBetter = "rft".equals(workout.getMode()) ? (other.score < score) : (other.score > score);

        return otherIsBetter ? 1 : -1;
    }

    public int getDifficulty() {
        // Computed on the first call and cached in the field; later changes to scaling or
        // workout_uid are not reflected.
        if (difficulty == null) {
            Workout workout = WorkoutFacade.getByUid(workout_uid);
            ScaledExerciseMap map = getScalingConfiguration();
            ScaledWorkout scaledWorkout = new ScaledWorkout(workout, map);
            List<Exercise> allExercises = new LinkedList<Exercise>();

            for (WorkoutExercise item: scaledWorkout.getFirstRoundExercises()) {
                allExercises.add(item.getExercise());
            }

            // The HashSet counts exercises equal under equals once. With first-round exercises A,
            // B, A of difficulties 2, 3, 2, the sum is 5 when both A entries are equal.
            Set<Exercise> exercises = new HashSet<Exercise>(allExercises);

            difficulty = 0;
            for (Exercise exercise: exercises) {
                difficulty += exercise.relative_difficulty;
            }
        }

        return difficulty;
    }

    public List<Long> getResultList() {
        // Parses result_json on every call without caching; Gson returns null for a null string.
        return new Gson().fromJson(result_json, new ResultListType(this).getType());
    }

    public ScaledExerciseMap getScalingConfiguration() {
        // Null or empty scaling yields an empty ScaledExerciseMap and skips the JSON parse.
        if (scaling == null || scaling.isEmpty()) {
            return new ScaledExerciseMap();
        }

        Map<Integer, Integer> uidMap = getScalingMap();
        Map<Integer, Exercise> map = new HashMap<Integer, Exercise>();
        for (Map.Entry<Integer, Integer> entry: uidMap.entrySet()) {
            // Keys are kept as stored; each value uid is replaced by the Exercise that
            // ExerciseFacade returns for it.
            map.put(entry.getKey(), ExerciseFacade.getByUid(entry.getValue()));
        }

        return new ScaledExerciseMap(map);
    }

    public Map<Integer, Integer> getScalingMap() {
        return new Gson().fromJson(scaling, new ScalingMapType(this).getType());
    }
}

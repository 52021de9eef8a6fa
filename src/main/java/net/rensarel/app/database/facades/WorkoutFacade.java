/*
 * Saves workouts received over REST and reads them back by uid or by flags. For a new row, create
 * fills every field, creates its warmup and mobility through their facades and stores its
 * exercises expanded per round as JSON. For a stored workout it only adds a missing warmup or
 * mobility and refreshes finishedCount. The finished-count updates need each uid to match a stored
 * row.
 */
package net.rensarel.app.database.facades;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.rensarel.app.database.models.Workout;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class WorkoutFacade {


    public static Workout create(net.rensarel.app.rest.dto.Workout workoutREST) {
        Workout workoutDB = getByUid(workoutREST.getUid());


        if (workoutDB != null) {
            // existing workout
            // update warmup and mobility in case of available

            if (workoutDB.warmup == null && workoutREST.getWarmup() != null) {
                workoutDB.warmup = WarmupFacade.create(workoutREST.getWarmup());
            }

            if (workoutDB.mobility == null && workoutREST.getMobility() != null) {
                workoutDB.mobility = MobilityFacade.create(workoutREST.getMobility());
            }

            // For a stored workout this is the one value always refreshed from REST; name, rounds,
            // exercises and the other fields keep their first saved values.
            workoutDB.finishedCount = workoutREST.getFinishedCount();

            workoutDB.save();
        }
        else {
            // new workout
            workoutDB = new Workout();
            workoutDB.uid = workoutREST.getUid();
            workoutDB.name = workoutREST.getName();
            workoutDB.description = workoutREST.getDescription();
            workoutDB.mode = workoutREST.getMode();
            workoutDB.rounds = workoutREST.getRounds();
            workoutDB.timecap = workoutREST.getTimecap();
            workoutDB.is_beginner = workoutREST.getIsBeginner();
            workoutDB.is_benchmark = workoutREST.getIsBenchmark();

            // Week and day are copied only as a pair; if either is missing, neither is set.
            if (workoutREST.kickstart_week != null && workoutREST.kickstart_day != null) {
                workoutDB.tchiboWeek = workoutREST.kickstart_week;
                workoutDB.tchiboDay = workoutREST.kickstart_day;
            }

            if (workoutREST.getWarmup() != null) {
                workoutDB.warmup = WarmupFacade.create(workoutREST.getWarmup());
            }

            if (workoutREST.getMobility() != null) {
                workoutDB.mobility = MobilityFacade.create(workoutREST.getMobility());
            }

            List<WorkoutExercise> exercises = workoutREST.getExercises();
            // Uses the workout's rounds; for example, rounds 3 with 4 listed exercises stores 12
            // entries, in round order 1 to 3.
            List<WorkoutExercise> exercisesExpanded = expandExercisesToRounds(exercises, workoutDB.rounds);

            workoutDB.exercises = new Gson().toJson(exercisesExpanded);
            workoutDB.finishedCount = workoutREST.getFinishedCount();

            workoutDB.save();
        }

        return workoutDB;
    }



    protected static List<WorkoutExercise> expandExercisesToRounds(List<WorkoutExercise> exercises, int rounds) {
       List<WorkoutExercise> result = new ArrayList<>();
        for (int round = 1; round <= rounds; round++) {
            for (WorkoutExercise exercise : exercises) {
                WorkoutExercise exercise_clone = new WorkoutExercise(exercise.toMap());
                exercise_clone.setRound(round);
                result.add(exercise_clone);
            }
        }

        return result;
    }

    /**
     * The flag column is compared with 1, so only rows with the flag set are returned, sorted by
     * name.
     */
    public static List<Workout> getBeginnerWorkouts() {
        return new Select().from(Workout.class).where("is_beginner = 1").orderBy("name").execute();
    }

    public static List<Workout> getBenchmarks() {
        return new Select().from(Workout.class).where("is_benchmark = 1").orderBy("name").execute();
    }

    public static Workout getByUid(int uid) {
        // read from DB
        return new Select().from(Workout.class).where("uid = ?", uid).executeSingle();
    }

    /**
     * Keeps workouts whose day column is not 0, sorted by week and then by day.
     */
    public static List<Workout> getTchibo() {
        return new Select().from(Workout.class).where("tchiboDay != 0").orderBy("tchiboWeek, tchiboDay ASC").execute();
    }

    /**
     * The uid must match a stored workout, because the query result is dereferenced directly.
     */
    public static void updateFinishedCount(String uid, int finishedCount) {
        Workout workout = new Select().from(Workout.class).where("uid = ?", uid).executeSingle();
        // update count
        workout.finishedCount = finishedCount;
        workout.save();
    }

    /**
     * Runs one query and one save per entry, each on its own, with no enclosing transaction.
     */
    public static void updateFinishedCounts(Map<String, Integer> map) {
        // update finished counts of workouts
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            updateFinishedCount(entry.getKey(), entry.getValue());
        }
    }

}

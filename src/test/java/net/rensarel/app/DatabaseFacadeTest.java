/*
 * Checks the database facades against a real SQLite database. Before each test, the launch's
 * content sync must have finished, so the tables already hold the backend's catalogue. Each test
 * then feeds in more DTOs, either from RestService or parsed from inline JSON with Gson, and
 * checks what the facades return. The tests cover in-place exercise updates and scaling links, the
 * order of workout and training lists, re-creating a stored workout, and picking the best,
 * unsynced and historical results.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.ExerciseContent;
import net.rensarel.app.util.UpdateScheduler;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's facades over the real SQLite, fed with the REST DTOs of the backend stand-in: first by
 * the first launch's content sync, then directly as the list loaders do.
 */
public class DatabaseFacadeTest extends AppTest {

    @Before
    public void awaitTheFirstSync() {
        UpdateScheduler sync = ((CustomApplication) RuntimeEnvironment.getApplication()).getAppComponent().getSyncManager();
        // Both conditions are needed: a sync that has finished once may be running again, and its
        // writes could overlap the test's.
        TestSupport.waitFor("the first sync", () -> sync.hasInitialUpdate() && !sync.isUpdating());
    }

    static RestService rest() {
        return ((CustomApplication) RuntimeEnvironment.getApplication()).getAppComponent().getRestService();
    }

    static <T> String join(List<T> rows, Function<T, Object> field) {
        // String.valueOf prints a null field as "null" instead of throwing.
        return rows.stream().map(r -> String.valueOf(field.apply(r))).collect(Collectors.joining(", "));
    }

    @Test
    public void exercisesAreUpdatedInPlaceAndScalingPairsStayUnique() {
        // Feeding the catalogue in again after the sync has stored it must not add rows; each name
        // below appears only once.
        for (ExerciseContent content : rest().getExerciseContent()) {
            ExerciseFacade.updateOrCreate(content);
        }
        Gson gson = new Gson();
        // Gson's lenient parser accepts the unquoted keys and single quotes. Exercise 2 is
        // renamed, and the list below shows only the new name, so the row was updated and not
        // added.
        ExerciseFacade.updateOrCreate(gson.fromJson("{id: 2, name: 'Kneeling push-up', relative_difficulty: 3}", ExerciseContent.class));
        ExerciseFacade.updateOrCreate(gson.fromJson("{id: 3, name: 'Squat', scaling: [4, 2], relative_difficulty: 4}", ExerciseContent.class));

        assertEquals("Burpee, Crunch, Half squat, Jumping jack, Jumping pull-up, Kneeling push-up, Lunge, Plank, Pull-up, "
                + "Push-up, Run, Sit-up, Squat, Step-back burpee, Wall sit", join(ExerciseFacade.getAll(), e -> e.getName()));
        // The link from exercise 1 to exercise 2 still resolves after the rename and shows the new
        // name.
        assertEquals("Kneeling push-up", join(ExerciseFacade.getScalingOptions(1), e -> e.name));
        assertEquals("Kneeling push-up, Half squat", join(ExerciseFacade.getScalingOptions(3), e -> e.name));

        for (ExerciseContent content : rest().getMobilityExerciseContent()) {
            MobilityExerciseFacade.updateOrCreate(content);
        }
        assertEquals("Arm circle, Cat-cow, Hamstring stretch, Hip circle", join(MobilityExerciseFacade.getAll(), e -> e.getName()));
    }

    @Test
    public void workoutListsKeepTheirOrderAndAStoredWorkoutOnlyTakesTheNewCount() {
        rest().getBeginnerWorkouts().forEach(WorkoutFacade::create);
        rest().getBenchmarks().forEach(WorkoutFacade::create);
        // Only a name and a finished count are given for workout 25; the count becomes 9, while
        // none of the lists below shows "Renamed".
        WorkoutFacade.create(new Gson().fromJson("{id: 25, name: 'Renamed', finished_cnt: 9}", net.rensarel.app.rest.dto.Workout.class));
        TrainingFacade.create(rest().getTrainingList().get(6));

        assertEquals("Easy Intervals, First Steps", join(WorkoutFacade.getBeginnerWorkouts(), w -> w.name));
        assertEquals("Benchmark Intervals, Benchmark Three Rounds, Benchmark Twenty", join(WorkoutFacade.getBenchmarks(), w -> w.name));
        // Kickstart workouts come back as week/day pairs, ordered by week and then by day.
        assertEquals("1/1, 1/2, 1/3, 2/1", join(WorkoutFacade.getTchibo(), w -> w.tchiboWeek + "/" + w.tchiboDay));
        assertEquals(9, WorkoutFacade.getByUid(25).finishedCount);
        Workout firstSteps = WorkoutFacade.getByUid(10);
        // Joining gives "1, 1, 1, 2, 2, 2"; removing the commas leaves the rounds separated by
        // spaces.
        assertEquals("1 1 1 2 2 2", join(firstSteps.getExercises(), e -> e.getRound()).replace(",", ""));
        assertEquals(6, firstSteps.getWarmup().getExercises().size());

        List<Training> trainings = TrainingFacade.getTrainings();
        // Trainings come back highest uid first, and the first one also carries the maximum date.
        assertEquals("507, 506, 505, 504, 503, 502, 501", join(trainings, t -> t.uid));
        assertEquals(trainings.get(0).date, TrainingFacade.getMaxDate());
    }

    @Test
    public void resultsGiveTheBestTheUnsyncedAndTheHistory() throws Exception {
        Training training = TrainingFacade.getByUid(504L);
        Workout workout = training.getWorkout();
        WorkoutResult slow = WorkoutResultFacade.create(training, workout, null, List.of(150L, 150L, 150L), 450);
        // The sleeps give each result its own timestamp, so the order of the history is fixed.
        Thread.sleep(5);
        // This result carries a scaling map, so its 400 is the fastest time but a scaled one.
        WorkoutResult fastButScaled = WorkoutResultFacade.create(null, workout, Map.of(3, 4), List.of(130L, 130L, 140L), 400);
        Thread.sleep(5);
        WorkoutResult slowest = WorkoutResultFacade.create(null, workout, null, List.of(160L, 170L, 170L), 500);
        slow.synced = true;
        slow.save();

        // Creating a result marks both its workout and its training as done.
        assertTrue(WorkoutFacade.getByUid(25).done && TrainingFacade.getByUid(504L).done);
        // The best result is the unscaled 450, not the scaled 400.
        assertEquals(slow.getId(), WorkoutResultFacade.getBestResult(25).getId());
        // The history lists results newest first.
        assertEquals(List.of(slowest.getId(), fastButScaled.getId(), slow.getId()),
                WorkoutResultFacade.getWorkoutHistory().stream().map(WorkoutResult::getId).collect(Collectors.toList()));
        // Unsynced results come oldest first and leave out the one marked as synced.
        assertEquals(List.of(fastButScaled.getId(), slowest.getId()),
                WorkoutResultFacade.getUnsynced().stream().map(WorkoutResult::getId).collect(Collectors.toList()));
        // Changing the score makes the result unsynced again, so all three are pending.
        WorkoutResultFacade.updateScore(slow, 440);
        assertEquals(3, WorkoutResultFacade.getUnsynced().size());
        assertEquals(440, WorkoutResultFacade.findByTrainingWorkoutTime(504, 25, slow.date).score);

        WorkoutResult tie = WorkoutResultFacade.create(null, workout, null, List.of(140L, 150L, 150L), 440);
        assertEquals(0, tie.compareTo(slow)); // equal difficulty and score: neither sorts first
        // On a tie, getBestResult still returns the earlier result.
        assertEquals(slow.getId(), WorkoutResultFacade.getBestResult(25).getId());
    }
}

/*
 * Drives DoWorkoutActivity through for-time, AMRAP and interval workouts on the paused Robolectric
 * main looper, then checks the WorkoutResultActivity score form, saving with and without a login
 * prompt, cancelling, and adding or editing scores from MainActivity. Each opened activity
 * controller goes to the front of the static screens list. resultScreen swaps a tracking screen
 * for the result screen it started, and release() tears down every remaining controller before
 * TestSupport.releaseApp, so no screen stays registered on the static bus for the next test. Time
 * moves only through idle(), which runs the main looper's due work for the given seconds, so the
 * workout timings below are traced as sums of those steps.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.doomonafireball.betterpickers.hmspicker.HmsPicker;
import com.doomonafireball.betterpickers.numberpicker.NumberPicker;
import com.squareup.otto.Bus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.rensarel.app.activities.DoWorkoutActivity;
import net.rensarel.app.activities.LoginActivity;
import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.activities.WorkoutResultActivity;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ExerciseFinishedEvent;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.scoring.ScoreInputRepsFragment;
import net.rensarel.app.scoring.ScoreInputRoundsRepsFragment;
import net.rensarel.app.timer.CountDownTimer;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Issue 11: tracking for-time, interval and AMRAP workouts, cancelling, and entering the score. */
public class WorkoutTrackingTest extends AppTest {
    SharedPreferences prefs;

    @Before
    public void waitForContent() {
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
        // All four timestamp keys must exist before the workouts read by uid are in the database.
        TestSupport.waitFor("the first content sync", () -> prefs.contains("lastTrainingUpdate")
                && prefs.contains("lastExerciseUpdate") && prefs.contains("lastMobilityExerciseUpdate")
                && prefs.contains("tchibo_last_update"));
    }

    /** Android pauses and destroys finished screens; here that is done by hand so no screen stays on the static bus. */
    @After
    public void release() {
        while (!screens.isEmpty()) {
            // Controllers are taken from the front, newest first, and each goes through pause,
            // stop and destroy as Android would.
            screens.remove(0).pause().stop().destroy();
        }
        TestSupport.releaseApp();
    }

    /**
     * Static so that open() and resultScreen can share it; index 0 is always the most recently
     * opened screen.
     */
    static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(0, screen);
        return screen.get();
    }

    static void idle(int seconds) {
        // idleFor moves the looper clock forward and runs every task that falls due; idle(0) runs
        // only work that is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Opens the tracking screen with the extras WarmupFragment sends, taps Start and waits out the countdown. */
    static DoWorkoutActivity startWorkout(int workoutUid) {
        // An empty ScaledExerciseMap keeps every exercise unscaled.
        ScaledWorkout workout = new ScaledWorkout(WorkoutFacade.getByUid(workoutUid), new ScaledExerciseMap());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoWorkoutActivity.class)
                .putExtra("training_uid", 0L).putExtra("scaledWorkout", workout)
                .putExtra("workout_uid", workoutUid).putExtra("scaling_config", workout.getScaledMap());
        DoWorkoutActivity activity = open(DoWorkoutActivity.class, intent);
        activity.findViewById(R.id.btnStart).performClick();
        // Every later idle in the tests counts from the end of these five seconds.
        idle(5);
        return activity;
    }

    static WorkoutResultActivity resultScreen(Activity tracking) {
        // A missing started activity would make next null and fail the check with a
        // NullPointerException.
        Intent next = shadowOf(tracking).getNextStartedActivity();
        assertEquals(WorkoutResultActivity.class.getName(), next.getComponent().getClassName());
        // destroy() returns its controller, so the predicate is true only for the tracking screen;
        // that screen is torn down and dropped from the list in one pass.
        screens.removeIf(screen -> screen.get() == tracking && screen.pause().stop().destroy() != null);
        // The result screen is opened with the started intent, so it receives the extras the
        // tracking screen sent.
        return open(WorkoutResultActivity.class, next);
    }

    static boolean logged(String tag, String text) {
        // ShadowLog keeps every Log call by tag; any entry containing the text counts as a match.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    static void click(int which) {
        // which is a DialogInterface.BUTTON_* constant, applied to the latest dialog; idle(0) then
        // runs the work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    @Test
    public void forTimeWorkoutRunsToTheResultScreenWhichSavesItAfterTheLoginPrompt() {
        DoWorkoutActivity tracking = startWorkout(30); // rft, 3 rounds of 3 exercises
        View next = tracking.findViewById(R.id.btnNextExercise);
        assertEquals(View.VISIBLE, next.getVisibility());
        // Four taps, 10 s apart, then 10 s more: 4 × 10 + 10 = 50 s, the time the result picker
        // shows.
        for (int i = 0; i < 4; i++) {
            idle(10);
            next.performClick();
        }
        idle(10);
        tracking.findViewById(R.id.btnFinishWorkout).performClick();
        idle(5);
        click(DialogInterface.BUTTON_POSITIVE); // the other 5 exercises end when Finish was tapped
        assertTrue(tracking.isFinishing());
        WorkoutResultActivity result = resultScreen(tracking);
        assertEquals(50, ((HmsPicker) result.findViewById(R.id.picker)).getTime());
        assertTrue(logged("Adjust", "event " + result.getString(R.string.adjust_workout_finished_token)));

        ShadowLog.clear();
        result.findViewById(R.id.btnSave).performClick(); // logged out and online: asks to log in
        // The save that shows the login prompt counts it in wasAskedToLogin.
        assertEquals(1, prefs.getInt("wasAskedToLogin", 0));
        click(DialogInterface.BUTTON_NEGATIVE); // "Not now" saves
        WorkoutResult saved = WorkoutResultFacade.getResults(30).get(0);
        assertEquals(50, saved.score);
        assertEquals(10, saved.getResultList().size());
        // The result is stored unsynced, and the service checked below is started by the save.
        assertFalse(saved.synced);
        assertTrue(WorkoutFacade.getByUid(30).done);
        assertTrue(logged("Parse", "lastWorkout="));
        assertTrue(result.isFinishing());
        assertEquals(ResultSyncService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        DoWorkoutActivity second = startWorkout(33);
        // The clock trace runs as follows. The first tracking began at 5 s, the second at 65 s.
        // After this idle the clock is at 3615 s, so 3610 s have passed for the first, beyond
        // 3600, and 3550 s for the second. The next 60 s take the second to 3610 s.
        idle(3550); // the first workout's one-hour limit passes, the second's does not
        assertNull(shadowOf(second).getNextStartedActivity());
        idle(60);
        resultScreen(second);
    }

    @Test
    public void amrapAndIntervalWorkoutsEndOnTheirTimerWithTheirScoreForm() {
        DoWorkoutActivity amrap = startWorkout(32); // 600 s, rounds of 5 + 20 reps
        for (int i = 0; i < 3; i++) {
            amrap.findViewById(R.id.btnNextExercise).performClick();
        }
        // 595 s is still short of the 600 s limit; the following 10 s pass it at 605 s.
        idle(595);
        assertNull(shadowOf(amrap).getNextStartedActivity());
        idle(10);
        WorkoutResultActivity result = resultScreen(amrap);
        // The score form is the fragment tagged "results", and its type follows the workout's
        // mode.
        assertTrue(result.getSupportFragmentManager().findFragmentByTag("results") instanceof ScoreInputRoundsRepsFragment);
        assertEquals("30", ((TextView) result.findViewById(R.id.score)).getText().toString()); // 1 round + 5 reps

        DoWorkoutActivity interval = startWorkout(31); // 4 x (30 + 15 + 30 + 15) s without the last rest
        // 340 s is short of the 345 s end; the next 10 s reach 350 s.
        idle(340);
        assertNull(shadowOf(interval).getNextStartedActivity());
        idle(10);
        result = resultScreen(interval);
        assertTrue(result.getSupportFragmentManager().findFragmentByTag("results") instanceof ScoreInputRepsFragment);
        result.onBackPressed();
        // Pressing back on the result screen asks whether to save, and the positive button saves
        // the result.
        click(DialogInterface.BUTTON_POSITIVE); // saves without the login prompt
        assertEquals(1, WorkoutResultFacade.getResults(31).size());
        assertTrue(result.isFinishing());
    }

    @SuppressWarnings("unchecked")
    static int subscribers(Class<?> event) throws Exception {
        // Reads the library's private handler map by reflection, because the bus offers no way to
        // count subscribers.
        Field handlers = Bus.class.getDeclaredField("handlersByType");
        handlers.setAccessible(true);
        Set<?> set = ((Map<Class<?>, Set<?>>) handlers.get(EventBusProvider.getBus())).get(event);
        // A type with no set yet has no subscribers, so it counts as 0.
        return set == null ? 0 : set.size();
    }

    @Test
    public void aWorkoutEndingWhileTheScreenIsAwayFinishesOnReturn() throws Exception {
        DoWorkoutActivity amrap = startWorkout(32); // 600 s
        int subscribed = subscribers(ExerciseFinishedEvent.class);
        screens.get(0).pause().stop().restart().resume();
        // A stop followed by a resume must leave the same count; a leftover registration would
        // raise it.
        assertEquals(subscribed, subscribers(ExerciseFinishedEvent.class)); // the stopped screen's list left the bus

        screens.get(0).pause();
        idle(605);
        // While the screen is paused, passing the 600 s limit starts nothing.
        assertNull(shadowOf(amrap).getNextStartedActivity());
        screens.get(0).resume();
        // The result screen is started only once the screen is resumed.
        resultScreen(amrap);

        DoWorkoutActivity interval = startWorkout(31); // its last interval ends at 345 s
        screens.get(0).pause();
        // 350 s passes the 345 s end while the screen is paused.
        idle(350);
        screens.get(0).resume();
        resultScreen(interval);
    }

    @Test
    public void aCountdownWithPartOfAnIntervalLeftEndsOnTime() {
        // A one-element array lets the anonymous timer write the finish time.
        long[] finishedAt = {0};
        // With 1500 ms in total and ticks of 1000 ms, one tick leaves 500 ms, so the finish must
        // fall at 1500 ms and not at the next whole tick.
        CountDownTimer timer = new CountDownTimer(1500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finishedAt[0] = SystemClock.elapsedRealtime();
            }
        };
        long start = SystemClock.elapsedRealtime();
        timer.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The exact equality shows the finish was not pushed to 2000 ms.
        assertEquals(start + 1500, finishedAt[0]);
    }

    @Test
    public void cancellingAsksAndYesEndsTheWorkoutWithoutResult() {
        DoWorkoutActivity tracking = startWorkout(30);
        tracking.onBackPressed();
        // The negative answer keeps the workout running, as the next check shows.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(tracking.isFinishing());
        tracking.findViewById(R.id.cancel).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tracking.isFinishing());
        idle(3600); // the stopwatch's time limit passes
        // After a cancel, no result screen is started even once the time limit passes, and no
        // result is stored.
        assertNull(shadowOf(tracking).getNextStartedActivity());
        assertEquals(0, WorkoutResultFacade.getResults(30).size());
    }

    @Test
    public void scoreAddedFromTheDetailsIsSavedAfterACancelledLogin() {
        MainActivity main = open(MainActivity.class, null);
        Bundle args = new Bundle();
        args.putSerializable("training_obj", TrainingFacade.getByUid(507L)); // interval workout 19
        WorkoutDetailsFragment details = new WorkoutDetailsFragment();
        details.setArguments(args);
        main.getSupportFragmentManager().beginTransaction().add(R.id.content, details).addToBackStack(null).commit();
        idle(0);
        // Calls the fragment's menu handler directly, as if the add-score item had been chosen.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_score));
        idle(0);
        ((NumberPicker) main.findViewById(R.id.picker)).setNumber(42, null, null);
        main.findViewById(R.id.btnSave).performClick();
        click(DialogInterface.BUTTON_POSITIVE); // "Log in"
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login result still leads to the score being saved.
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null);
        idle(0);

        WorkoutResult saved = WorkoutResultFacade.getResults(19).get(0);
        assertEquals(42, saved.score);
        // The result is tied to training 507 as well as to its workout 19.
        assertEquals(507, saved.training_uid);
        assertTrue(TrainingFacade.getByUid(507L).done);
        // The score form is gone once the save finishes.
        assertNull(main.findViewById(R.id.btnSave));
    }

    @Test
    public void editedScoreIsStoredUnsyncedAndAFourthSaveDoesNotAsk() {
        // Three earlier prompts are recorded, so this save must not ask again.
        prefs.edit().putInt("wasAskedToLogin", 3).commit();
        Workout workout = WorkoutFacade.getByUid(30);
        // The old result has laps at 0 and 60000 ms and a score of 60, and is marked synced before
        // it is saved.
        WorkoutResult old = WorkoutResultFacade.create(null, workout, null, Arrays.asList(0L, 60000L), 60);
        old.synced = true;
        old.save();
        MainActivity main = open(MainActivity.class, null);
        main.showEditResult(old.getId(), new ScaledWorkout(workout, new ScaledExerciseMap()));
        idle(0);
        ((HmsPicker) main.findViewById(R.id.picker)).setTime(1, 15);
        main.findViewById(R.id.btnSave).performClick();
        idle(0);

        // No dialog at all shows that the login prompt was skipped.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        WorkoutResult edited = WorkoutResultFacade.getById(old.getId());
        assertEquals(75, edited.score);
        // Editing clears the synced flag that was set on the old result.
        assertFalse(edited.synced);
    }
}

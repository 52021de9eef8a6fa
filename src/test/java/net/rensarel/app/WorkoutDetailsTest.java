/*
 * Shows a stored workout's details fragment over MainActivity and checks its exercise list, result
 * stats and mode explanation, applying an easier scaling alternative, and the start flow through
 * warm-up, a one-time safety screen and the tracking activity. waitForContent blocks until the
 * first sync has written all three update timestamps. open() then adds a WorkoutDetailsFragment
 * for workout 25 onto the back stack. top() idles the looper and returns the last fragment in the
 * manager, so each step reads whichever screen is in front. The two fields hold the current test's
 * activity controller and activity, so later steps can drive its lifecycle and fragments.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.rensarel.app.activities.DoWorkoutActivity;
import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.fragments.ScalingItem;
import net.rensarel.app.info.SafetyFragment;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** A stored workout's details: exercises, stats, scaling, then warm-up, safety warning and tracking. */
@Config(qualifiers = "h1200dp")
public class WorkoutDetailsTest extends AppTest {
    /**
     * Kept so a test can drive the activity's lifecycle, as the scaling test does with pause,
     * stop, restart and resume.
     */
    ActivityController<MainActivity> screen;
    FragmentActivity activity;

    static void waitForContent() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
        // All three keys must be present: each one means that content kind was synced at least
        // once, and workout 25 must be in the database before getByUid can return it.
        TestSupport.waitFor("the first content sync", () -> prefs.contains("lastTrainingUpdate")
                && prefs.contains("lastExerciseUpdate") && prefs.contains("lastMobilityExerciseUpdate"));
    }

    /** Opens stored workout 25 (rft: Run, Squat, Push-up) over the workouts screen. */
    WorkoutDetailsFragment open() {
        waitForContent();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        Bundle args = new Bundle();
        // The fragment reads its workout from the "workout_obj" argument, which is why
        // waitForContent runs first.
        args.putSerializable("workout_obj", WorkoutFacade.getByUid(25));
        WorkoutDetailsFragment details = new WorkoutDetailsFragment();
        details.setArguments(args);
        // The fragment is added rather than replacing anything, so the workouts screen stays
        // underneath and top() finds the details as the last fragment.
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.content, details).commit();
        // Idling runs the commit and the fragment's view creation, so getView() is non-null once
        // open() returns.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // The most recently added fragment is last in the list; an empty manager would throw
        // IndexOutOfBoundsException.
        return all.get(all.size() - 1);
    }

    static String text(View view, int id) {
        // The cast fails if the id belongs to a view that is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static List<String> exercises(View view) {
        // Flattens the visible texts in layout order, so each exercise yields its amount and then
        // its name.
        return TestSupport.texts(view.findViewById(R.id.exerciseList));
    }

    @Test
    public void detailsShowExercisesPersonalBestStatsAndModeExplanation() {
        waitForContent();
        // Adds one local result of 500 s for workout 25; 500 = 8 × 60 + 20, which becomes the
        // "08:20" personal best below.
        WorkoutResultFacade.create(null, WorkoutFacade.getByUid(25), null, new ArrayList<>(), 500);
        View view = open().getView();
        // The stats load in the background; a count of 4 includes the result just created.
        TestSupport.waitFor("the stats", () -> text(view, R.id.resultCount).equals("4"));
        // Unscaled results first, fastest time on top: 412 s.
        assertEquals("06:52", text(view, R.id.topScore));
        assertEquals("08:20", text(view, R.id.personalBest));
        // Each amount precedes its exercise name, so "400m" belongs to Run.
        assertEquals(Arrays.asList("400m", "Run", "21", "Squat", "12", "Push-up"), exercises(view));

        // Tapping the list headline opens a dialog whose message explains the workout's mode, here
        // rft.
        view.findViewById(R.id.txtExerciseListHeadline).performClick();
        assertEquals(activity.getString(R.string.rft_description),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anAppliedEasierAlternativeReplacesTheExercise() {
        WorkoutDetailsFragment details = open();
        View button = details.getView().findViewById(R.id.scalingButton);
        // isShown also requires every parent to be visible, so the wait ends only once the scaling
        // options have loaded and the button is really on screen.
        TestSupport.waitFor("scaling options", button::isShown);
        button.performClick();
        ListView list = top().getView().findViewById(R.id.list);
        screen.pause().stop().restart().resume(); // back to the app: the list is built again
        assertEquals(1, list.getHeaderViewsCount());
        int row = 1; // 0 is the description
        // Scans forward from row 1; if no row is titled "Half squat", it runs past the end and
        // throws.
        while (!"Half squat".equals(((ScalingItem) list.getItemAtPosition(row)).getTitle())) {
            row++;
        }
        // A null view and id 0 are enough, because the item is chosen by position.
        list.performItemClick(null, row, 0);
        // Sending the item through the activity's options panel reaches the fragment's menu
        // handler, as a toolbar tap would.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.action_apply));
        // Applying the alternative pops back to the details screen.
        assertTrue(top() instanceof WorkoutDetailsFragment);
        // The replaced exercise is followed by a "scaled" marker.
        assertEquals(Arrays.asList("400m", "Run", "21", "Half squat", "scaled", "12", "Push-up"), exercises(details.getView()));
    }

    @Test
    public void startShowsWarmupThenTheSafetyWarningOnceThenTracking() {
        WorkoutDetailsFragment details = open();
        // Removing that intent here lets later getNextStartedActivity calls see only the tracking
        // start.
        shadowOf(activity).getNextStartedActivity(); // the first launch's onboarding
        // Two runs: the safety screen appears only in the first, so the second must go straight
        // from warm-up to tracking.
        for (int run = 0; run < 2; run++) {
            details.getView().findViewById(R.id.btnStartWorkout).performClick();
            View warmup = top().getView();
            assertEquals(Arrays.asList("Warmup", "2 rounds", "20 Jumping jacks", "10 Squats", "10 Lunges",
                    "Mobility", "2 rounds", "10 Arm circles", "8 Cat-cows"), exercises(warmup));
            warmup.findViewById(R.id.btnNext).performClick();
            if (run == 0) {
                assertTrue(top() instanceof SafetyFragment);
                // Null shows that tracking does not start until the safety warning is agreed to.
                assertNull(shadowOf(activity).getNextStartedActivity());
                top().getView().findViewById(R.id.btnAgree).performClick();
            }
            Intent tracking = shadowOf(activity).getNextStartedActivity();
            assertEquals(DoWorkoutActivity.class.getName(), tracking.getComponent().getClassName());
            // The default of 0 makes a missing extra fail the check.
            assertEquals(25, tracking.getIntExtra("workout_uid", 0));
            // After tracking starts, the warm-up and safety fragments are gone and the details
            // screen is back in front.
            assertTrue(top() instanceof WorkoutDetailsFragment);
        }
    }
}

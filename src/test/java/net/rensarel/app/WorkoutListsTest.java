/*
 * Opens the workouts screen and checks that each tab (daily trainings, beginner, benchmark and
 * kickstart) lists the expected rows with finished counts, and that tapping a row opens its
 * details. open() waits for the first sync, overwrites the stored finished counts with a value
 * that no expected row contains, sets the kickstart flag and builds MainActivity. tab() finds a
 * list fragment among the WorkoutsFragment's children. items() collects its row views, and
 * assertRows polls until the shown texts of chosen views in each row match. tap() clicks a row and
 * reads the texts of the fragment that comes out on top.
 */
package net.rensarel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.traininglist.BeginnerWorkoutListFragment;
import net.rensarel.app.traininglist.BenchmarkWorkoutListFragment;
import net.rensarel.app.traininglist.KickstartWorkoutListFragment;
import net.rensarel.app.traininglist.TrainingListFragment;
import net.rensarel.app.traininglist.WorkoutsFragment;
import net.rensarel.app.views.TrainingListItem;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The workouts screen's tabs list the stand-in's items with their finished counts; a tap opens details. */
@Config(qualifiers = "h1600dp")
public class WorkoutListsTest extends AppTest {

    /**
     * Waits for the first-launch content sync, makes the stored finished counts stale (the lists
     * must fetch them again), sets the kickstart flag and opens the workouts screen.
     */
    static FragmentActivity open(boolean kickstart) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("default", 0);
        TestSupport.waitFor("the first content sync", () -> prefs.contains("lastTrainingUpdate")
                && prefs.contains("lastExerciseUpdate") && prefs.contains("lastMobilityExerciseUpdate")
                && prefs.getBoolean("is_kickstart_active", false));
        // Count 9 appears in no expected row, so a list that showed the stored counts instead of
        // fetching them again would fail assertRows.
        WorkoutFacade.updateFinishedCounts(Map.of("19", 9, "25", 9, "30", 9));
        // commit() writes synchronously, so the activity built next reads the chosen flag.
        prefs.edit().putBoolean("is_kickstart_active", kickstart).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment tab(FragmentActivity activity, Class<?> type) {
        // Only the WorkoutsFragment's child fragments are searched; the first match is returned,
        // and no match fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkoutsFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static List<TrainingListItem> items(Fragment tab) {
        List<TrainingListItem> out = new ArrayList<>();
        // The tab's view must already exist, or getView() returns null.
        ViewGroup list = tab.getView().findViewById(R.id.trainingList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children that are not TrainingListItem, such as headers, are skipped.
            if (list.getChildAt(i) instanceof TrainingListItem) {
                out.add((TrainingListItem) list.getChildAt(i));
            }
        }
        return out;
    }

    /** Waits until the rows, each read as the shown texts of the given views, are the expected ones. */
    static void assertRows(Fragment tab, List<String> expected, int... ids) {
        // Polling is needed because the rows and counts arrive from background loading after the
        // screen is built.
        TestSupport.waitFor("rows " + expected, () -> {
            List<String> rows = new ArrayList<>();
            for (TrainingListItem item : items(tab)) {
                List<String> row = new ArrayList<>();
                for (int id : ids) {
                    TextView text = item.findViewById(id);
                    // Hidden views are skipped, so a row shows only its visible parts; for
                    // example, "Day 2" has no week header in the kickstart test.
                    if (text.isShown()) {
                        row.add(text.getText().toString());
                    }
                }
                // For example, subtitle "5 intervals" and count "2" join into "5 intervals 2".
                rows.add(String.join(" ", row));
            }
            return rows.equals(expected);
        });
    }

    /** Taps the row and returns the details screen's texts. */
    static List<String> tap(FragmentActivity activity, TrainingListItem row) {
        row.performClick();
        // The click commits the details fragment asynchronously, so the wait idles until it is on
        // top.
        TestSupport.waitFor("the details", () -> top(activity) instanceof WorkoutDetailsFragment);
        return TestSupport.texts(top(activity).getView());
    }

    static Fragment top(FragmentActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager is the one most recently added.
        return all.get(all.size() - 1);
    }

    @Test
    public void dailyTabListsTrainingsNewestFirstWithCountsClosesInfoBoxAndOpensDetails() {
        FragmentActivity activity = open(false);
        Fragment daily = tab(activity, TrainingListFragment.class);
        // Trainings 507 (today) back to 501; counts are all results of each training's workout.
        assertRows(daily, Arrays.asList("5 intervals 2", "AMRAP 12 min 1", "3 rounds 2", "3 rounds 4",
                "4 intervals 0", "AMRAP 15 min 0", "5 rounds 0"), R.id.txtSubtitle, R.id.completionCount);

        View box = daily.getView().findViewById(R.id.infoBox);
        // The info box is shown until closed, and closing it stores false under
        // infoBoxTrainingListOpened.
        assertTrue(box.isShown());
        box.findViewById(R.id.btnCloseInfoBox).performClick();
        assertFalse(box.isShown());
        // The default true makes a missing key fail the check, so the preference must really have
        // been written.
        assertFalse(activity.getSharedPreferences("default", 0).getBoolean("infoBoxTrainingListOpened", true));

        // The first row is the newest training, 507, whose workout's details name "Benchmark
        // Intervals".
        assertTrue(tap(activity, items(daily).get(0)).toString().contains("Benchmark Intervals"));
    }

    @Test
    public void beginnerAndBenchmarkTabsListByNameWithCountsAndOpenDetails() {
        FragmentActivity activity = open(false);
        // These rows are read through the indicator and count views, and they come out sorted by
        // name.
        assertRows(tab(activity, BeginnerWorkoutListFragment.class), Arrays.asList("Easy Intervals 0", "First Steps 0"),
                R.id.beginchmarkIndicator, R.id.completionCount);
        Fragment benchmark = tab(activity, BenchmarkWorkoutListFragment.class);
        assertRows(benchmark, Arrays.asList("Benchmark Intervals 2", "Benchmark Three Rounds 4", "Benchmark Twenty 2"),
                R.id.beginchmarkIndicator, R.id.completionCount);

        // Row 1 is the second benchmark row in name order.
        assertTrue(tap(activity, items(benchmark).get(1)).toString().contains("Benchmark Three Rounds"));
    }

    @Test
    public void kickstartTabListsTheProgrammeByWeekAndDay() {
        FragmentActivity activity = open(true);
        // The week header is visible only on the first day of each week, which is why the later
        // rows of week 1 start with "Day".
        assertRows(tab(activity, KickstartWorkoutListFragment.class),
                Arrays.asList("Week 1 Day 1 3 rounds 0", "Day 2 4 intervals 0", "Day 3 AMRAP 10 min 0", "Week 2 Day 1 4 rounds 0"),
                R.id.sectionHeader, R.id.day, R.id.txtSubtitle, R.id.completionCount);
    }
}

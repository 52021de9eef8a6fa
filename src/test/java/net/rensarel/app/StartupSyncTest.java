/*
 * Starts the application under Robolectric against a local backend and checks what the first
 * content sync stores. It also checks how the workouts screen swaps its loading panel for the tabs
 * or for a retry panel, which later launches refresh content, and how a stored login with user id
 * zero is completed. The static helpers reach the running CustomApplication, its "default"
 * preferences and its sync scheduler. relaunchAfterFirstSync waits for the first sync to settle,
 * overwrites chosen preferences, releases the old app state and calls onCreate again, so the next
 * start-up reads the edited values.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.stream.Collectors;

import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.util.UpdateScheduler;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Start-up (CustomApplication.onCreate), the content sync and the workouts screen's loading panel. */
public class StartupSyncTest extends AppTest {

    static CustomApplication app() {
        // The cast holds only while the test configuration runs CustomApplication as the
        // application class.
        return (CustomApplication) RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the sync timestamps and login values that the tests
        // below read and write live in this "default" file.
        return app().getSharedPreferences("default", 0);
    }

    static UpdateScheduler scheduler() {
        return app().getAppComponent().getSyncManager();
    }

    /** Waits for the first launch's sync, then starts the app again as a new process would. */
    static void relaunchAfterFirstSync(Map<String, Object> prefsBefore) {
        // Waiting for both conditions keeps the preference edits below from racing a sync that is
        // still running.
        TestSupport.waitFor("the first sync", () -> scheduler().hasInitialUpdate() && !scheduler().isUpdating());
        SharedPreferences.Editor editor = prefs().edit();
        prefsBefore.forEach((k, v) -> {
            // Only Long and Boolean get their own branch; any other value goes to the String cast
            // and throws ClassCastException, so numbers must be passed as longs, such as 0L rather
            // than 0.
            if (v instanceof Long) editor.putLong(k, (Long) v);
            else if (v instanceof Boolean) editor.putBoolean(k, (Boolean) v);
            else editor.putString(k, (String) v);
        });
        // apply() updates the in-memory preferences at once, so the onCreate call below already
        // sees the new values.
        editor.apply();
        // Drains the background pool, drops the model cache and unregisters the application from
        // the bus, so the onCreate below does not meet the previous start's state.
        TestSupport.releaseApp();
        // Running onCreate again on the same Application object stands in for a fresh process
        // start, so the launch count and the content-age checks run again.
        app().onCreate();
    }

    @Test
    public void firstLaunchStoresTheContentAndShowsTheTabs() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // waitFor keeps idling the main looper while the sync's background tasks run; the tabs
        // becoming visible marks the end of loading.
        TestSupport.waitFor("the tabs", () -> activity.findViewById(R.id.tabLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(7, TrainingFacade.getTrainings().size());
        assertEquals(15, ExerciseFacade.getAll().size());
        assertEquals(4, MobilityExerciseFacade.getAll().size());
        assertEquals("Kickstart Day 1,Kickstart Day 2,Kickstart Day 3,Kickstart Day 4",
                WorkoutFacade.getTchibo().stream().map(w -> w.name).collect(Collectors.joining(",")));
        assertTrue(app().isKickstartActive());
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void failedSyncShowsRetryWhichFillsTheListsOnceTheServerIsUp() {
        // LazyLoad.ON keeps Robolectric from creating the application before its first use, so the
        // first sync starts only once the activity is built, after the server is already down.
        backend.stop();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View failed = activity.findViewById(R.id.syncFailed);
        // Requiring that no update is running makes sure the failed attempt has ended before the
        // retry click starts a new one.
        TestSupport.waitFor("the failed panel", () -> failed.getVisibility() == View.VISIBLE && !scheduler().isUpdating());
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());

        // The new server is stored back in the field so that it is the one the field refers to
        // from here on.
        backend = TestSupport.startBackend();
        activity.findViewById(R.id.btnRetry).performClick();
        TestSupport.waitFor("the lists", () -> failed.getVisibility() == View.GONE
                && activity.findViewById(R.id.tabLayout).getVisibility() == View.VISIBLE
                && ((ViewGroup) activity.findViewById(R.id.trainingList)).getChildCount() > 1);
        assertEquals("the first tab names the kickstart list the sync switched it to", app().getString(R.string.tab_label_workout_kickstart),
                ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        assertEquals(15, ExerciseFacade.getAll().size());
        assertEquals(4, MobilityExerciseFacade.getAll().size());
    }

    @Test
    public void laterLaunchRefreshesOnlyContentOlderThanTwoHours() {
        // An empty map changes nothing, so the timestamps from the first sync are still fresh;
        // this start is the second, hence a launch count of 2.
        relaunchAfterFirstSync(Map.of());
        assertEquals(2, app().getLaunchCount());
        assertFalse("fresh content is kept", scheduler().isUpdating());

        // 3 × 3,600,000 ms = 10,800,000 ms, so both timestamps are three hours old, past the
        // two-hour limit the test names.
        long old = System.currentTimeMillis() - 3 * 3600000L;
        relaunchAfterFirstSync(Map.of("lastExerciseUpdate", old, "lastMobilityExerciseUpdate", old));
        // The wait passes only once both timestamps have been rewritten with a time later than
        // old, which shows that each stale kind was fetched again.
        TestSupport.waitFor("the refresh", () -> prefs().getLong("lastExerciseUpdate", 0) > old
                && prefs().getLong("lastMobilityExerciseUpdate", 0) > old);
    }

    @Test
    public void loggedInStartWithUserIdZeroFetchesTheProfile() {
        // The token comes straight from the REST service for a test account, so the relaunch
        // starts as a logged-in user.
        String token = app().getAppComponent().getRestService()
                .getToken(Map.of("email", "ben@example.com", "password", "secret2")).getToken();
        // userId is given as 0L so that relaunchAfterFirstSync stores it with putLong.
        relaunchAfterFirstSync(Map.of("token", token, "userId", 0L, "tacAccepted", true));
        // The profile fetch fills in the account's real id, 2, which replaces the stored 0.
        TestSupport.waitFor("the profile", () -> app().getAppComponent().getDataSource().getUserId() == 2);
        assertEquals("Ben", app().getAppComponent().getDataSource().getFirstName());
    }
}

/*
 * Covers the background upload of workout results through ResultSyncService and its half-hour
 * retry alarm, the rating prompt with its store or feedback mail outcome, and the push and
 * referrer receivers. Setup waits for the first content sync to stamp its three update times, so
 * workout 30 exists before any test stores a result for it. runStartedService plays the service
 * the app last started; tests fire alarms, run the service, then idle the main looper so posted
 * bus events and UI changes land before the assertions.
 */
package net.rensarel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.rensarel.app.activities.MainActivity;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LoginEvent;
import net.rensarel.app.bus.events.SyncCompletedEvent;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.LoginResponse;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

/** Issue 15: background upload of results, the retry alarm, push and referrer receivers, rating and feedback. */
public class ResultSyncTest extends AppTest {
    CustomApplication app;

    @Before
    public void waitForContent() {
        app = (CustomApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("default", 0);
        // All three timestamps must be stored, which means trainings, exercises and mobility
        // exercises have each been synced once.
        TestSupport.waitFor("the first content sync", () -> prefs.contains("lastTrainingUpdate")
                && prefs.contains("lastExerciseUpdate") && prefs.contains("lastMobilityExerciseUpdate"));
    }

    /** Runs the service the app last started on a worker thread, as Android would. */
    void runStartedService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails unless the next started service is the result sync service, so every alarm or
        // start is matched by exactly one run.
        assertEquals(ResultSyncService.class.getName(), started.getComponent().getClassName());
        // The service is built and created by Robolectric but its work is handed to a worker
        // thread, as an IntentService would run it.
        ResultSyncService service = Robolectric.buildIntentService(ResultSyncService.class, started).create().get();
        CompletableFuture.runAsync(() -> service.onHandleIntent(started)).join(); // rethrows what the service throws
        // Runs what the service posted to the main thread, such as bus events, before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultWaitsForTheBackendAndALoginThenTheAlarmRunUploadsIt() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<SyncCompletedEvent> completed = new ArrayList<>();
        // An anonymous subscriber collects every sync-completed event so the test can count the
        // uploads that went through.
        Object listener = new Object() {
            @Subscribe
            public void onSyncCompleted(SyncCompletedEvent event) {
                completed.add(event);
            }
        };
        EventBusProvider.getBus().register(listener);
        // The result is stored locally as unsynced for workout 30, which the server's result count
        // for that workout later reflects.
        WorkoutResult result = WorkoutResultFacade.create(null, WorkoutFacade.getByUid(30), null, Arrays.asList(0L, 50000L), 50);
        backend.stop();
        // With the backend stopped the upload fails, the result stays unsynced and a repeating
        // retry alarm is scheduled every half hour.
        app.startResultSync();
        runStartedService();
        assertFalse(WorkoutResultFacade.getById(result.getId()).synced);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.getIntervalMs());

        backend = TestSupport.startBackend();
        alarms.fireAlarm(alarm); // logged out: the backend refuses the upload
        shadowOf(Looper.getMainLooper()).idle();
        runStartedService();
        assertFalse(WorkoutResultFacade.getById(result.getId()).synced);

        RestService rest = app.getAppComponent().getRestService();
        LoginResponse login = LeaderboardProfileTest.annasLogin();
        ShadowLog.clear();
        EventBusProvider.getBus().post(new LoginEvent(login.getToken(), login.getProfile()));
        // The four imported results plus the local one make five completed results, and the sync
        // manager must have stopped updating.
        TestSupport.waitFor("the login's imports", () -> WorkoutResultFacade.getCompletedCount() == 5
                && !app.getAppComponent().getSyncManager().isUpdating());
        assertTrue(ShadowLog.getLogsForTag("Parse").stream().anyMatch(log -> log.msg.contains("userId=1")));
        // The server's count for workout 30 before the retry, so the upload must raise it by
        // exactly one.
        int before = rest.getWorkoutResultCounts("30").get("30");
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // Handling the alarm takes a wake lock that stays held until the service has run, and is
        // released after it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        runStartedService();
        assertTrue(WorkoutResultFacade.getById(result.getId()).synced);
        assertEquals(before + 1, (int) rest.getWorkoutResultCounts("30").get("30"));
        // After a successful upload the retry alarm is cancelled, so none remains scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(1, completed.size()); // only the upload that went through
        // Unregistered at the end so the listener stops collecting events.
        EventBusProvider.getBus().unregister(listener);
    }

    /**
     * Taps the first answer to the rating question, then confirms with the yes button, and returns
     * the activity that was started in response.
     */
    Intent answerRating(int first) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops the onboarding started on the first launch
        }
        assertTrue(main.findViewById(R.id.feedbackQuestion).isShown());
        main.findViewById(first).performClick();
        main.findViewById(R.id.btnYes).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void ratingLeadsToTheStoreOrAFeedbackMailAndTheAboutScreenSendsFeedback() {
        // Answering yes twice opens the store page, and after that a new main screen no longer
        // shows the question.
        Intent store = answerRating(R.id.btnYes);
        assertEquals("market://details?id=net.rensarel.app", store.getDataString());
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.findViewById(R.id.feedbackQuestion).isShown());
        // Removing the flag makes the question show again, so the second answer can be tested on a
        // fresh main screen.
        app.getSharedPreferences("default", 0).edit().remove("permanentlyHidden").commit();

        Intent mail = answerRating(R.id.btnNo);
        // Answering no leads to a chooser whose wrapped intent holds the feedback mail address.
        assertEquals("mailto:info%40feedback.example", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showAbout();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> button = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(button, app.getString(R.string.send_feedback), View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        // Skips other started activities until the chooser that the feedback button opens.
        Intent chooser;
        do {
            chooser = shadowOf(main).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        assertEquals("mailto:info%40feedback.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void pushAndReferrerBroadcastsReachTheirReceivers() {
        // Opening a push notification starts the main screen, and the referrer must reach both
        // analytics loggers.
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN"));
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(log -> log.msg.contains("utm_source=test")));
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(log -> log.msg.equals("referrer utm_source=test")));
    }
}

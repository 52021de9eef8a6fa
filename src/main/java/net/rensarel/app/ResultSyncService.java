/*
 * Background IntentService that uploads workout results not yet synced and manages the repeating
 * retry alarm. For each intent it injects RestService, turns every unsynced result into a DTO,
 * submits it, marks it synced and saves it. It then posts SyncCompletedEvent on the main thread.
 * Afterwards it cancels the alarm when nothing is left unsynced, or schedules it when the run did
 * not come from the alarm. Finally it releases any wake lock from the alarm.
 */
package net.rensarel.app;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.SyncCompletedEvent;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.util.ErrorReporter;

public class ResultSyncService extends IntentService {

    RestService restService;

    public ResultSyncService() {
        super("ResultSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final CustomApplication app = (CustomApplication) getApplication();
        // Injection fills restService through ResultSyncServiceInjector and must come before any
        // submit call.
        app.getAppComponent().inject(this);

        // If there are any unsynced results
        List<WorkoutResult> results = WorkoutResultFacade.getUnsynced();
        // With no results or no network the upload is skipped, but the alarm handling below still
        // runs, so an offline manual start still schedules a retry.
        if (results != null && results.size() > 0
                && app.isNetworkAvailable()) {
            // Try to sync results
            try {
                // An exception stops the loop. Results already saved stay synced, the rest stay
                // unsynced for the next run, and no SyncCompletedEvent is posted.
                for (WorkoutResult result : results) {
                    net.rensarel.app.rest.dto.WorkoutResult dto = new net.rensarel.app.rest.dto.WorkoutResult(result.date,
                            result.training_uid,
                            result.workout_uid,
                            result.score,
                            result.getResultList(),
                            result.getScalingMap());

                    // Submit result
                    restService.submitWorkoutResults(dto);

                    // Mark it as done
                    result.synced = true;
                    result.save();
                }

                // Alert UI on the main thread, where the bus takes posts
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBusProvider.getBus().post(new SyncCompletedEvent());
                    }
                });

            } catch (Exception e) {
                ErrorReporter.report(e);
            }

        }

        // Reschedule the timer
        boolean triggeredByAlarm = intent.getBooleanExtra("triggeredByAlarm", false);
        SyncAlarmReceiver alarmReceiver = new SyncAlarmReceiver();

        // Queries again after the upload. For example, if the second of three results fails, two
        // remain and a manual run schedules the alarm, while an alarm-started run leaves the
        // existing repeating alarm in place.
        if (WorkoutResultFacade.getUnsynced().size() == 0) {
            alarmReceiver.cancelSync(getApplicationContext());
        } else if (!triggeredByAlarm) {
            alarmReceiver.scheduleSync(getApplicationContext());
        }
        // Releases the wake lock of an alarm start.
        SyncAlarmReceiver.completeWakefulIntent(intent);
    }

}

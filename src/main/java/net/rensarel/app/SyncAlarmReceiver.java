/*
 * Schedules and cancels a half-hour inexact repeating alarm that broadcasts back to this receiver.
 * Each broadcast starts ResultSyncService under a wake lock, marked as triggeredByAlarm, and the
 * service releases the lock through completeWakefulIntent. scheduleSync and cancelSync build
 * matching PendingIntents, with request code 0 and the same component, so cancel finds the alarm
 * even from a new receiver instance.
 */
package net.rensarel.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

public class SyncAlarmReceiver extends WakefulBroadcastReceiver {

    // The pending intent that is triggered when the alarm fires.
    PendingIntent alarmIntent;

    public void scheduleSync(Context context) {
        // Set the alarm here.
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, SyncAlarmReceiver.class), 0);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake a sleeping device. The first firing comes about thirty
        // minutes after scheduling and then repeats at about that interval.
        alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, AlarmManager.INTERVAL_HALF_HOUR, AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);
    }

    public void cancelSync(Context context) {
        // Cancel the alarm here.
        alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, SyncAlarmReceiver.class), 0);
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("sync", "starting");

        final Intent syncIntent = new Intent(context, ResultSyncService.class);
        syncIntent.putExtra("triggeredByAlarm", true);

        startWakefulService(context, syncIntent);
    }

}

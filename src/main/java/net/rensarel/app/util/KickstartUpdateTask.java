/*
 * Syncs kickstart workouts for an UpdateManager. fetchWorkouts asks the REST service for them, and
 * onWorkoutsSaved records the sync time and may turn on the kickstart flag in the default
 * preferences. Both the result and cancellation callbacks clear the manager's kickstartTask field;
 * the result callback then calls onTasksFinished.
 */
package net.rensarel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.List;

import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.Workout;
import net.rensarel.app.tasks.WorkoutSyncTask;

class KickstartUpdateTask extends WorkoutSyncTask {
    final UpdateManager manager;

    KickstartUpdateTask(UpdateManager manager, RestService restService) {
        super(restService);
        this.manager = manager;
    }

    @Override
    protected List<Workout> fetchWorkouts(RestService restService) {
        List<Workout> kickstart = null;
        try {
            kickstart = restService.getKickstart();
        } catch (Exception e) {
            // Any failure is reported, and null is returned in place of a list.
            ErrorReporter.report(e);
        }
        return kickstart;
    }

    @Override
    protected void onWorkoutsSaved() {
        SharedPreferences sharedPreferences =
                manager.application.getSharedPreferences("default",
                        Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong("tchibo_last_update",
                new Date().getTime()).apply();
        // The active flag is only ever set to true here, never cleared, and only when the facade's
        // list is non-empty after the save.
        if (WorkoutFacade.getTchibo().size() > 0) {
            sharedPreferences.edit()
                    .putBoolean("is_kickstart_active", true).apply();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        manager.kickstartTask = null;

        manager.onTasksFinished((Boolean) result);
    }

    @Override
    protected void onCancelled() {
        manager.kickstartTask = null;
    }

}

/*
 * Downloads the exercise catalogue on a worker thread, prefetches each exercise's thumbnail into
 * Picasso's cache and then upserts the exercise through ExerciseFacade. doInBackground passes its
 * parameters to syncExercises, whose Boolean becomes the task result. The time of a completed pass
 * is stored under lastExerciseUpdate in the "default" shared preferences.
 */
package net.rensarel.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.ExerciseContent;
import net.rensarel.app.util.ErrorReporter;

public class ExerciseSyncTask extends AsyncTask {
    CustomApplication app;

    public ExerciseSyncTask(CustomApplication app) {
        this.app = app;
    }

    /**
     * Stores epoch milliseconds, so readers compare it against System.currentTimeMillis-style
     * values, not elapsed realtime.
     */
    private void saveLastUpdateTime() {
        Date updateDate = new Date();
        app.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putLong("lastExerciseUpdate", updateDate.getTime())
                .apply();
    }

    /**
     * Returns true only when the network is available and the whole list was processed. When
     * offline, or after a reported exception, it returns false and the timestamp is left
     * unchanged, but exercises upserted before the failure stay saved.
     */
    protected Boolean syncExercises(Void... params) {
        try {
            if (app.isNetworkAvailable()) {
                RestService restService = app.getAppComponent().getRestService();
                List<ExerciseContent> contents = restService.getExerciseContent();
                for (ExerciseContent content : contents) {
                    // Thumbnail errors are swallowed inside loadThumbnail, so they never stop the
                    // upsert on the next line.
                    loadThumbnail(content.getImages());
                    ExerciseFacade.updateOrCreate(content);
                }
                saveLastUpdateTime();
                return true;
            }
            return false;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }

    protected void loadThumbnail(Map<String, String> images) {
        try {
            String imageUrl = images.get("thumb");
            // fetch() has no target and only warms Picasso's cache. Any exception here, such as
            // one from a null images map, is reported and kept inside this method.
            Picasso.with(app.getApplicationContext()).load(imageUrl).fetch();
        } catch (Exception e){
            ErrorReporter.report(e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncExercises((Void[]) params);
    }
}

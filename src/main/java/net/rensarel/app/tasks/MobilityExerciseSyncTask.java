/*
 * Mirrors the exercise sync for mobility exercises. Content comes from getMobilityExerciseContent,
 * and each item's thumbnail is prefetched before it is upserted through MobilityExerciseFacade.
 * Success is recorded under its own key, lastMobilityExerciseUpdate, in the same "default"
 * preferences file, so the two catalogues keep separate update times.
 */
package net.rensarel.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.ExerciseContent;
import net.rensarel.app.util.ErrorReporter;

public class MobilityExerciseSyncTask extends AsyncTask {
    CustomApplication app;

    public MobilityExerciseSyncTask(CustomApplication app) {
        this.app = app;
    }

    private void saveLastUpdateTime() {
        Date updateDate = new Date();
        app.getSharedPreferences("default", Context.MODE_PRIVATE).edit().putLong(
                "lastMobilityExerciseUpdate", updateDate.getTime()).apply();
    }

    /**
     * false means either no network or a reported failure; true means every fetched item went
     * through the loop. Items written before an exception are not rolled back, and the update time
     * is then not saved.
     */
    protected Boolean syncMobilityExercises(Void... params) {
        try {
            if (app.isNetworkAvailable()) {
                RestService restService = app.getAppComponent().getRestService();
                List<ExerciseContent> contents = restService.getMobilityExerciseContent();

                for (ExerciseContent content : contents) {
                    loadThumbnail(content.getImages());
                    // updateOrCreate, rather than a plain insert, lets repeated syncs of the same
                    // content run again without the caller checking what is already stored.
                    MobilityExerciseFacade.updateOrCreate(content);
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
            // With no "thumb" entry the URL is null. Whatever Picasso then does is caught below,
            // so one broken image never aborts the catalogue sync.
            String imageUrl = images.get("thumb");
            Picasso.with(app.getApplicationContext()).load(imageUrl).fetch();
        } catch (Exception e){
            ErrorReporter.report(e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncMobilityExercises((Void[]) params);
    }
}

/*
 * Brings locally stored trainings up to date from the REST service on a worker thread.
 * syncTrainings asks TrainingFacade for the latest stored training date. If there is one, it
 * requests trainings since that day; otherwise it requests the full list. Each training is then
 * created through TrainingFacade, and the time is recorded under lastTrainingUpdate. The class is
 * abstract but declares no abstract methods, so it is used only through subclasses.
 */
package net.rensarel.app.tasks;

import android.content.Context;
import android.os.AsyncTask;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.Training;
import net.rensarel.app.util.ErrorReporter;

public abstract class TrainingSyncTask extends AsyncTask {

    CustomApplication app;

    public TrainingSyncTask(CustomApplication app) {
        this.app = app;
    }

    private void saveLastUpdateTime() {
        Date updateDate = new Date();
        app.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putLong("lastTrainingUpdate", updateDate.getTime())
                .apply();
    }

    private void saveTrainings(List<Training> trainings) {
        for (Training training : trainings) {
            TrainingFacade.create(training);
        }
    }

    protected Boolean syncTrainings(Void... params) {
        // A missing app or no network counts as success, so callers cannot tell a skipped sync
        // from a completed one.
        if (app == null || !app.isNetworkAvailable()) {
            return true;
        }
        try {
            Date latestTrainingDate = TrainingFacade.getMaxDate();

            RestService restService = app.getAppComponent().getRestService();

            List<Training> trainings;
            if (latestTrainingDate != null) {
                // Only the day survives, formatted with the default time zone; the time of day of
                // the newest training is dropped from the request.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String stringDate = sdf.format(latestTrainingDate);
                trainings = restService.getTrainingsSinceDate(stringDate);
            } else {
                trainings = restService.getTrainingList();
            }
            // The timestamp is written only after every training was created; an exception before
            // that skips it but keeps earlier rows.
            saveTrainings(trainings);
            saveLastUpdateTime();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Returned on every path, including after a reported exception.
        return true;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncTrainings((Void[])params);
    }
}

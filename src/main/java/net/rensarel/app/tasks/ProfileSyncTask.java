/*
 * Fetches the signed-in user's own profile on a worker thread and hands it to the app component's
 * data source for storage; the task always completes with null.
 */
package net.rensarel.app.tasks;

import android.os.AsyncTask;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.LoginResponse;
import net.rensarel.app.util.ErrorReporter;

public class ProfileSyncTask extends AsyncTask {
    private CustomApplication app;

    public ProfileSyncTask(CustomApplication app) {
        this.app = app;
    }

    protected Void syncProfile(Void... params) {
        // This lookup sits outside the try, so a failure here propagates instead of being
        // reported; failures from the fetch or the save are only reported.
        RestService restService = app.getAppComponent().getRestService();
        try {
            LoginResponse.Profile profile = restService.getOwnProfile();
            app.getAppComponent().getDataSource().saveProfile(profile);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return syncProfile();
    }
}

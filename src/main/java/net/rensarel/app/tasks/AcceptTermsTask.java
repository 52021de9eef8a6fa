/*
 * Asks the REST service to accept the terms on an AsyncTask worker thread; doInBackground
 * delegates to acceptTerms, which returns null, so callers get no result back.
 */
package net.rensarel.app.tasks;

import android.os.AsyncTask;

import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.exceptions.UnauthorizedException;
import net.rensarel.app.util.ErrorReporter;

public class AcceptTermsTask extends AsyncTask {
    final RestService restService;

    public AcceptTermsTask(RestService restService) {
        this.restService = restService;
    }

    protected Void acceptTerms(Void... params) {
        try {
            restService.acceptTac("");
        } catch (UnauthorizedException e) {
            // Only UnauthorizedException is caught and reported; any other unchecked exception
            // from acceptTac propagates out of doInBackground.
            ErrorReporter.report(e);
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return acceptTerms();
    }
}

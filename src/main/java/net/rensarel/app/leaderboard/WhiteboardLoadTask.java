/*
 * Runs one leaderboard fetch off the main thread and applies it to the fragment: onPreExecute
 * shows the spinner, doInBackground calls the subclass's fetchEntries, and onPostExecute hands the
 * outcome to deliverResult. A non-empty result gets a new adapter and the saved scroll position,
 * an unauthorized response posts a LogoutEvent, and anything else shows the fragment's error text.
 */
package net.rensarel.app.leaderboard;

import android.os.AsyncTask;

import java.util.List;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.LogoutEvent;
import net.rensarel.app.rest.dto.WhiteboardEntry;
import net.rensarel.app.rest.exceptions.UnauthorizedException;
import net.rensarel.app.util.ErrorReporter;

public abstract class WhiteboardLoadTask extends AsyncTask<Void, Void, Boolean> {
    final BaseWhiteboardFragment fragment;

    protected final int workoutUid;

    List<WhiteboardEntry> results;

    Exception error;

    public WhiteboardLoadTask(BaseWhiteboardFragment fragment, int workoutUid) {
        this.fragment = fragment;
        this.workoutUid = workoutUid;
    }

    @Override
    protected void onPreExecute() {
        fragment.setLoading(true);
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // results and error are written here on the worker thread and read by deliverResult on
            // the main thread.
            results = fetchEntries();
            return true;
        } catch (UnauthorizedException e) {
            error = e;
        } catch (Exception e) {
            // Other failures are reported but leave error null, so deliverResult shows the error
            // text.
            ErrorReporter.report(e);
        }

        return false;
    }

    protected abstract List<WhiteboardEntry> fetchEntries() throws UnauthorizedException;

    protected void deliverResult(Boolean success) {
        // A successful fetch returning zero entries takes the else branch and, with error null,
        // shows the error message.
        if (success && results.size() > 0) {
            fragment.adapter = new WhiteboardAdapter(fragment, results);
            fragment.listView.setAdapter(fragment.adapter);

            fragment.restoreListState();
        } else {
            if (error != null && error instanceof UnauthorizedException) {
                EventBusProvider.getBus().post(new LogoutEvent());
            }
            else {
                fragment.showError();
            }
        }

        fragment.setLoading(false);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        deliverResult(success);
    }
}

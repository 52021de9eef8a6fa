package net.rensarel.app.traininglist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.bus.events.TrainingsUpdatedEvent;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.loader.TrainingLoader;

/**
 * Implements lifecycle methods for the regular training list.
 */
public class TrainingListFragment extends TrainingListBaseFragment implements LoaderManager.LoaderCallbacks<List<Training>> {

    protected List<Training> trainings;
    protected SyncTrainingsTask syncTask;

    /**
     * Returns true if the last update is more than 2 hours ago.
     *
     * @return true if an update is due
     */
    private boolean isSyncDue() {
        Date now = new Date();
        // A missing timestamp reads as 0, which makes a sync due right away.
        long lastUpdate = app.getSharedPreferences("default", Context.MODE_PRIVATE).getLong("lastTrainingUpdate", 0);

        // 2 hours (7,200,000 ms) after the last update.
        return now.getTime() > (lastUpdate + (2 * DateUtils.HOUR_IN_MILLIS));
    }

    @Override
    public Loader<List<Training>> onCreateLoader(int id, Bundle args) {
        return new TrainingLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<List<Training>> loader) {}

    @Override
    public void onLoadFinished(Loader<List<Training>> loader, List<Training> trainings) {
        // if list is empty or an update is due
        // fetch latest version from server
        if(trainings.size() == 0 || isSyncDue())
            startSync();

        this.trainings = trainings;
        uploadTrainingIds();
        refreshList();
    }

    @Override
    public CharSequence getScreenName() {
        return "Training List";
    }

    @Override
    protected CharSequence getInfoBoxDescription() {
        return getString(R.string.training_list_info_box_description);
    }

    @Override
    protected String getInfoBoxPreferenceKey() {
        return "infoBoxTrainingListOpened";
    }

    /**
     * Starts sync of trainings with API if no sync is running.
     */
    protected void startSync() {

        // Skips if offline or while a task exists; SyncTrainingsTask resets syncTask when it
        // finishes or is cancelled.
        if(app.isNetworkAvailable() && syncTask == null) {

            syncTask = new SyncTrainingsTask(this, app);
            syncTask.execute((Void[])null);
        }
    }

    /**
     * Uploads training ids to retrieve how often the trainings were already finished.
     */
    protected void uploadTrainingIds() {
        if(trainings != null) {

            // Workout uids joined by commas, e.g. uids 3, 7 and 12 give "3,7,12".
            List<Integer> ids = new LinkedList<>();
            for(Training t : trainings) {
                ids.add(t.getWorkout().getUid());
            }

            syncFinishedCounts(TextUtils.join(",", ids));
        }
    }

    /**
     * Trigger load of trainings from DB. If no trainings get returned,
     * trigger load from API
     */
    protected void reloadTrainings() {
        // Loader and resource access need the fragment attached.
        if(isAdded()) {

            // Shows the list already held before the database load finishes, so the screen is not
            // blank meanwhile.
            if(trainings != null && trainings.size() > 0)
                refreshList();

            getLoaderManager().initLoader(3, null, this).forceLoad();
        }
    }

    /**
     * Shows the current trainings in the list and restores the list state.
     */
    public void refreshList() {

        adapter.setItems(this.trainings);
        adapter.setHeader(true);
        adapter.notifyDataSetChanged();
        // The saved scroll state is only applied when one exists.
        if(listState != null)
            listLayoutManager.onRestoreInstanceState(listState);
    }

    /**
     * Receives TrainingsUpdatedEvent, the event type SyncTrainingsTask creates on completion, and
     * reloads from the database.
     */
    @Subscribe
    public void loadTrainingList(TrainingsUpdatedEvent event) {
        reloadTrainings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.getAppComponent().inject(this);

        // Starts non-null so refreshList and uploadTrainingIds work before the first load
        // finishes.
        trainings = new ArrayList<>();
        adapter = new TrainingListAdapter(this);
    }

    @Override
    public void onStart() {

        super.onStart();
        reloadTrainings();
    }
}

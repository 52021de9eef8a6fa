/*
 * Shared base for the training list screens. It injects a RestService, builds a vertical
 * RecyclerView with dividers around the adapter a subclass supplies in onCreate, and shows a
 * closable info box in the list header. Scroll state is kept in listState, taken from the saved
 * bundle in onCreate or from the layout manager in onPause, for subclasses to restore after new
 * data arrives. The fragment is on the event bus only between onResume and onPause, so subclass
 * @Subscribe handlers run only while it is resumed.
 */
package net.rensarel.app.traininglist;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.tasks.WorkoutCountsSyncTask;
import net.rensarel.app.util.DividerItemDecoration;

public abstract class TrainingListBaseFragment extends BaseFragment {
    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager listLayoutManager;

    /**
     * A subclass must assign this in onCreate, before onCreateView hands it to the RecyclerView.
     */
    protected com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter adapter;
    /**
     * Mode icons that the adapters read when binding rows; they stay null until onCreateView has
     * run.
     */
    protected Drawable timerIcon;
    protected Drawable amrapIcon;
    protected Drawable intervalIcon;

    /**
     * Set by TrainingListBaseFragmentInjector during the inject call in onCreate.
     */
    RestService restService;

    /**
     * Scroll position to restore; it is null when nothing was saved yet.
     */
    Parcelable listState;

    protected void showInfoBox(View headerView) {

        // The box shows until InfoBoxCloseListener stores false under the same key.
        SharedPreferences prefs = app.getSharedPreferences("default", Context.MODE_PRIVATE);
        // Defaults to true, so the box shows until it has been closed once.
        boolean showBox = prefs.getBoolean(getInfoBoxPreferenceKey(), true);

        // When the stored value is false, this method changes nothing in the header view.
        if (showBox) {
            View box = headerView.findViewById(R.id.infoBox);
            TextView description = (TextView) headerView.findViewById(R.id.infoBoxDescription);

            description.setText(getInfoBoxDescription());
            box.setVisibility(View.VISIBLE);

            // The listener receives this fragment, the box view and the same preferences, so
            // closing writes false under this fragment's own key.
            headerView.findViewById(R.id.btnCloseInfoBox).setOnClickListener(
                    new InfoBoxCloseListener(this, box, prefs));
        }
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.title_activity_training_list);
    }

    protected abstract CharSequence getInfoBoxDescription();
    protected abstract String getInfoBoxPreferenceKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a bundle that holds "listState" restores it; a first start leaves the field null.
        if (savedInstanceState != null && savedInstanceState.containsKey("listState")) {
            listState = savedInstanceState.getParcelable("listState");
        }

        // Fills restService, among others, through the app component.
        app.getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_training_list, inflater, container);

        // The icons are loaded before the adapter is attached, so the first binds already find
        // them.
        timerIcon = getResources().getDrawable(R.drawable.ic_image_timer);
        amrapIcon = getResources().getDrawable(R.drawable.ic_amrap);

        intervalIcon = getResources().getDrawable(R.drawable.ic_interval);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.trainingList);
        listLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(listLayoutManager);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, true));

        // The adapter is whatever the subclass assigned in onCreate; WorkoutListFragment sets it
        // there.
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Fetches how often the workouts with these comma-joined uids were finished. The counts are
     * stored on the listed workouts themselves, so the list is redrawn once they are in.
     */
    protected void syncFinishedCounts(String workoutUids) {
        // The anonymous subclass only adds a redraw after the counts task finishes; the task
        // starts at once with no parameters.
        new WorkoutCountsSyncTask(workoutUids, app) {
            @Override
            protected void onPostExecute(Object result) {
                adapter.notifyDataSetChanged();
            }
        }.execute((Void) null);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (listLayoutManager != null) {
            // Saves the scroll position so that updateAdapter can restore it after the next load.
            listState = listLayoutManager.onSaveInstanceState();
        }

        // Pairs with register in onResume, so no bus events are delivered while paused.
        EventBusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusProvider.getBus().register(this);
    }
}

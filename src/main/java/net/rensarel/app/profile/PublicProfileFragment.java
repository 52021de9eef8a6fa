/*
 * Shows another user's profile by id, fetched from the server each time the fragment starts.
 * onCreateView builds the views and shows the progress bar; PublicProfileCallback later fills the
 * header and sets the list adapter. Tapping a result opens WorkoutDetailsFragment for its training
 * or workout.
 */
package net.rensarel.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.workout.details.WorkoutDetailsFragment;
import net.rensarel.app.rest.dto.WorkoutResultFromServer;

public class PublicProfileFragment extends BaseProfileFragment {
    protected String userName;
    protected long userId;

    public String screenName = "PublicProfileFragment";

    @Override
    public CharSequence getTitle() {
        return userName;
    }

    @Override
    public CharSequence getScreenName() {
        return screenName;
    }

    List<WorkoutResultFromServer> serverWorkouts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        // The user id comes from the "userId" argument, and onStart reads it for the fetch.
        this.userId = getArguments().getLong("userId");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen fetches the profile again and rebuilds
        // the list.
        app.getAppComponent().getRestService().getUserProfile(userId, new PublicProfileCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_public_profile, inflater, container);

        // As the base class requires, progress is bound before setLoading and header before
        // super.onCreateView. setLoading must come after super because it also needs profileImage.
        progress = (ProgressBar) rootView.findViewById(R.id.public_profile_progress);
        header = inflater.inflate(R.layout.header_profile, null);

        super.onCreateView(inflater, container, savedInstanceState);
        setLoading(true);

        historyList = (ListView) rootView.findViewById(R.id.public_profile_list);
        historyList.setOnItemClickListener(this);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once a header view is added, the list's adapter is a wrapper that accounts for the
        // header. Position therefore maps straight to the item, without the minus one used in
        // OwnProfileFragment.
        WorkoutResultFromServer wh = (WorkoutResultFromServer) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        // The training takes precedence; only results without one pass their workout.
        if (wh.training != null) {
            bundle.putSerializable("training_obj", wh.training);
        } else {
            bundle.putSerializable("workout_obj", wh.workout);
        }

        WorkoutDetailsFragment fragment = new WorkoutDetailsFragment();
        fragment.setArguments(bundle);
        // The details fragment is added on top of the content with a back-stack entry, so Back
        // removes it and returns here.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit)
                .addToBackStack(null)
                .add(R.id.content, fragment)
                .commit();
    }
}

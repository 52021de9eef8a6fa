/*
 * Shared base for the three leaderboard lists: it reads the workout and score type from its
 * arguments, builds a list with a progress bar and an error label, and asks a subclass to start
 * loading each time the fragment starts with a logged-in session. A WhiteboardLoadTask subclass
 * then fills adapter and listView, calls setLoading and showError, and restores the scroll
 * position kept from the last pause. Tapping a row opens that user's public profile.
 */
package net.rensarel.app.leaderboard;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.profile.PublicProfileFragment;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.views.ScoreType;

public abstract class BaseWhiteboardFragment extends Fragment implements AdapterView.OnItemClickListener {
    WhiteboardLoadTask loader;

    WhiteboardAdapter adapter;

    ListView listView;

    ProgressBar progressBar;

    TextView errorView;

    LayoutInflater inflater;

    ScoreType scoreType;

    long currentUserId;

    int workoutUid;

    View rootView;

    RestService restService;

    UserSession userSession;

    /**
     * Scroll state captured in onPause and reapplied by restoreListState once a reload sets a
     * fresh adapter; it stays null until the first pause.
     */
    private Parcelable listState;

    public BaseWhiteboardFragment() {
    }

    protected void restoreListState() {
        if (listState != null) {
            listView.onRestoreInstanceState(listState);
        }
    }

    /**
     * Swaps the progress bar and the list; the error label is left as it is.
     */
    protected void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);

    }

    protected abstract void loadData();

    protected abstract void showError();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((CustomApplication) getActivity().getApplication()).getAppComponent().inject(this);

        Bundle args = getArguments();
        currentUserId = userSession.getUserId();
        // The arguments must hold workout_uid and score_type; LeaderboardPagerAdapter passes the
        // leaderboard fragment's own arguments here.
        workoutUid = args.getInt("workout_uid");
        scoreType = (ScoreType) args.get("score_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_whiteboard_widget, container, false);
        listView = (ListView) rootView.findViewById(R.id.whiteboard);
        listView.setOnItemClickListener(this);

        progressBar = (ProgressBar) rootView.findViewById(R.id.whiteboard_progress);
        errorView = (TextView) rootView.findViewById(R.id.whiteboard_error);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle b = new Bundle();
        b.putLong("userId", adapter.getEntry(position).getUserid());
        Fragment f = new PublicProfileFragment();
        f.setArguments(b);

        // The parent fragment's manager is used so the profile replaces the whole leaderboard
        // screen in R.id.content, not just this page of the pager, and the back stack entry lets
        // Back return to it.
        FragmentTransaction ft = getParentFragment().getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                R.anim.pop_enter, R.anim.pop_exit);
        ft.replace(R.id.content, f, "PublicProfileFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(this);

        // Saved so the next load, started in onStart, can put the user back at the same scroll
        // position.
        listState = listView.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (userSession.isLoggedIn()) loadData();
    }
}

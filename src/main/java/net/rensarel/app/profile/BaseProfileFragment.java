/*
 * Shared base for the own and public profile screens: it holds the header views, progress bar,
 * history list and image loader, and binds the header's image, registration and score views in
 * onCreateView. Subclasses must inflate rootView and assign header before calling
 * super.onCreateView, and must assign progress before calling setLoading, since both methods read
 * those fields.
 */
package net.rensarel.app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import net.rensarel.app.R;
import net.rensarel.app.fragments.BaseFragment;

public abstract class BaseProfileFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public Picasso picasso;

    protected ListView historyList;

    ImageView profileImage;
    View header;
    TextView registeredDate;
    TextView workoutCountText;
    TextView kacyScoreText;
    TextView candiceScoreText;
    TextView serenaScoreText;
    ProgressBar progress;

    /**
     * Workout ids that OwnProfileFragment passes to WorkoutResultFacade.getBestResult to fill the
     * three score views.
     */
    int kacyWorkoutId = 25;
    int candiceWorkoutId = 22;
    int serenaWorkoutId = 19;

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getScreenName() {
        return null;
    }

    /**
     * Swaps the progress bar and the profile picture so exactly one of them is visible; progress
     * and profileImage must already be bound.
     */
    protected void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        profileImage.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        picasso = Picasso.with(getActivity());

        profileImage = (ImageView)header.findViewById(R.id.profile_user_image);
        registeredDate = (TextView)header.findViewById(R.id.registered);
        workoutCountText = (TextView)header.findViewById(R.id.finishedWorkouts);

        kacyScoreText = (TextView)header.findViewById(R.id.kacyScore);
        candiceScoreText = (TextView)header.findViewById(R.id.candiceScore);
        serenaScoreText = (TextView)header.findViewById(R.id.serenaScore);

        return rootView;
    }
}

/*
 * Shows the signed-in user's profile: a header with picture, registration age, completed count and
 * best scores, above a list of locally stored workout results. onCreate injects the session and
 * REST service and loads the history once, and onCreateView builds the header and list from them.
 * Changing the picture runs from the menu item to the image chooser, then onActivityResult, the
 * Base64 read and the upload, and PictureUploadCallback ends the loading state that is set here.
 */
package net.rensarel.app.profile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.util.StreamUtils;
import net.rensarel.app.util.TimeFormats;

public class OwnProfileFragment extends BaseProfileFragment {
    UserSession currentUser;
    RestService restService;

    /**
     * Loaded once in onCreate and read live by OwnWorkoutHistoryAdapter and onItemClick, so list
     * rows and click positions index the same list.
     */
    protected List<WorkoutResult> workoutHistory;

    /**
     * Ties the chooser started in onOptionsItemSelected to its result in onActivityResult.
     */
    private final int imagePickRequestCode = 17648;

    /**
     * Copies the whole picked content into memory and encodes it as one Base64 line, since NO_WRAP
     * adds no line breaks. Any failure is printed and yields null, which the caller treats as
     * nothing to upload.
     */
    private String readImageAsBase64(Uri uri) {
        String result = null;
        try {
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            StreamUtils.copy(in, buffer);
            result = Base64.encodeToString(buffer.toByteArray(), Base64.NO_WRAP);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void uploadProfileImage(String imgData) {
        Map<String, String> body = new HashMap<>();
        body.put("img", imgData);
        restService.uploadUserImage(body, new PictureUploadCallback(this));
    }

    /**
     * A missing best result leaves that score view with its layout text. kacyScoreText shows
     * elapsed time, so 125 becomes 02:05; the other two use the reps format string.
     */
    private void showBestResults() {
        WorkoutResult kacyResult = WorkoutResultFacade.getBestResult(kacyWorkoutId);
        WorkoutResult serenaResult = WorkoutResultFacade.getBestResult(serenaWorkoutId);
        WorkoutResult candiceResult = WorkoutResultFacade.getBestResult(candiceWorkoutId);

        if (kacyResult != null) {
            kacyScoreText.setText(DateUtils.formatElapsedTime(kacyResult.score));
        }

        if (serenaResult != null) {
            serenaScoreText.setText(getResources().getString(R.string.fmt_reps_score_suffix, serenaResult.score));
        }

        if (candiceResult != null) {
            candiceScoreText.setText(getResources().getString(R.string.fmt_reps_score_suffix, candiceResult.score));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and a cancelled chooser are ignored. A null Uri or an unreadable
        // image also skips the upload, so the loading state is entered only when a request is
        // sent.
        if (resultCode == Activity.RESULT_OK && requestCode == imagePickRequestCode) {
            final Uri selectedImageUri = data.getData();

            if (selectedImageUri != null) {
                String encoded = readImageAsBase64(selectedImageUri);
                if (encoded != null) {
                    setLoading(true);
                    uploadProfileImage(encoded);
                }
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return currentUser.getFirstName() + " " + currentUser.getLastName();
    }

    @Override
    public CharSequence getScreenName() {
        return "OwnProfile";
    }

    protected void setupHistoryList() {
        OwnWorkoutHistoryAdapter adapter = new OwnWorkoutHistoryAdapter(this);
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(true);
        setHasOptionsMenu(true);
        app.getAppComponent().inject(this);

        workoutHistory = WorkoutResultFacade.getWorkoutHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_own_profile, inflater, container);
        // Inflated without a parent so it can later be added to the list as a header row; it must
        // exist before super.onCreateView binds its child views.
        header = inflater.inflate(R.layout.header_profile, null);

        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned after super because the base class does not bind progress; on this screen it
        // lives in the header, unlike on the public screen.
        progress = (ProgressBar)header.findViewById(R.id.change_picture_progress);
        historyList = (ListView)rootView.findViewById(R.id.workout_history_list);

        String picUrl = currentUser.getProfileImgUrl();
        if (picUrl != null && !picUrl.isEmpty()) {
            picasso.load(picUrl).into(profileImage);
        }

        registeredDate.setText(TimeFormats.relativeTime(
                getResources(),
                currentUser.getRegistered(),
                System.currentTimeMillis()));

        workoutCountText.setText(String.valueOf(WorkoutResultFacade.getCompletedCount()));

        // Added as a non-selectable row before setupHistoryList calls setAdapter, which is why
        // onItemClick offsets positions by one.
        historyList.addHeaderView(header, null, false);
        showBestResults();
        setupHistoryList();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.own_profile, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.change_profile_picture) {
            Intent photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), imagePickRequestCode);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list's first row is the profile header
        WorkoutResult res = workoutHistory.get(position - 1);
        BaseDrawerActivity act =(BaseDrawerActivity) getActivity();
        act.showWorkoutHistory(res.getId());
    }
}

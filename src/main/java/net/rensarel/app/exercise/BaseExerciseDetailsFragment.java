/*
 * Shows one exercise's still image, HTML description and a video area that either plays a cached
 * local copy or starts a download. A subclass sets exercise and calls bindDetails. That method
 * picks the video variant by screen size, sets the title and loads the still with Picasso. It also
 * renders the description and, when a video exists, calls bindPlayButton. The download listener
 * and task reach back into this fragment's rootView, app and exercise, and the task calls
 * bindPlayButton again once the download ends.
 */
package net.rensarel.app.exercise;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.VideoCacheFacade;
import net.rensarel.app.database.models.VideoCache;
import net.rensarel.app.domain.ExerciseInfo;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.util.HtmlTagHandler;

abstract public class BaseExerciseDetailsFragment extends BaseFragment {
    ImageView videoStill;
    TextView descriptionView;

    String title = "";
    ExerciseInfo exercise;
    /**
     * Name of the remote video for the chosen quality. When it is null or empty, no click listener
     * is installed on the still and the cache indicator is hidden.
     */
    protected String videoFile;

    @Override
    public CharSequence getTitle() {
        return title;
    }

    protected void bindPlayButton() {
        // The download task calls this after the download ends, which can be after the fragment
        // has left its activity; returning here keeps rootView untouched in that case.
        if (!isAdded()) return;

        VideoCache cachedVideo = VideoCacheFacade.getCached(videoFile);

        // If the video has been cached but the video file is no longer present,
        // remove the cache entry so we don't stumble over this later.
        if (cachedVideo != null) {
            File localVideo = new File(cachedVideo.local_path);
            if (!localVideo.exists()) {
                cachedVideo.delete();
                cachedVideo = null;
            }
        }

        // The indicator is shown in both branches; the download listener hides it again while a
        // download runs.
        rootView.findViewById(R.id.playCacheIndicator).setVisibility(View.VISIBLE);
        if (cachedVideo != null) {
            // Video has been downloaded before, allow playing it
            rootView.findViewById(R.id.stillContainer).setOnClickListener(new PlayVideoClickListener(this, cachedVideo.local_path));
        } else {
            // Allow downloading video for offline playback
            rootView.findViewById(R.id.stillContainer).setOnClickListener(new DownloadVideoClickListener(this, videoFile));
        }
    }

    protected void bindDetails() {
        // This must be set before bindPlayButton, which looks up the cache entry by this name.
        videoFile = exercise.getVideo(getVideoQuality());
        title = exercise.getName();
        updateActionBarTitle();
        videoStill = (ImageView) rootView.findViewById(R.id.videoStill);

        Picasso.with(app).load(exercise.getVideoStillUrl()).into(videoStill);
        if (videoFile != null && !"".equals(videoFile)) {
            bindPlayButton();
        } else {
            rootView.findViewById(R.id.playCacheIndicator).setVisibility(View.GONE);
        }

        descriptionView = (TextView) rootView.findViewById(R.id.txtDescription);
        descriptionView.setText(Html.fromHtml(exercise.getDescription(), null, new HtmlTagHandler(descriptionView.getWidth(), app)), TextView.BufferType.SPANNABLE);
    }

    protected String getVideoQuality() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x, height = size.y;

        // Both orientations count the same way. A 1080x1920 screen gives min 1080 and max 1920, so
        // the result is "hd"; 720x1184 fails on the max (1184 < 1280) and gives "sd".
        if ((Math.min(width, height) >= 720) && (Math.max(width, height) >= 1280)) {
            return "hd";
        } else {
            return "sd";
        }
    }

    public BaseExerciseDetailsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.getAppComponent().inject(this);

        // The instance is retained across configuration changes, so exercise, videoFile and title
        // survive a rotation.
        setRetainInstance(true);
        setFullscreen(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateView(R.layout.fragment_exercise_details, inflater, container);

        // Divides 720 by the display density: a density of 2.0 gives 360 and 3.0 gives 240.
        // setMinimumHeight reads the result as pixels.
        int imageHeight = (int) (720 / getActivity().getResources().getDisplayMetrics().density);
        rootView.findViewById(R.id.videoStill).setMinimumHeight(imageHeight);

        return rootView;
    }
}

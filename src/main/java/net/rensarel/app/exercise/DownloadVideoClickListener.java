/*
 * Starts a video download when the still is tapped, but only if the network is available;
 * otherwise it shows a toast. While the download runs, the listener removes itself from the still
 * and swaps the cache indicator for a progress view. DownloadVideoTask hides the progress again
 * and calls bindPlayButton when it finishes.
 */
package net.rensarel.app.exercise;

import android.view.View;
import android.widget.Toast;

import net.rensarel.app.R;

class DownloadVideoClickListener implements View.OnClickListener {
    final BaseExerciseDetailsFragment fragment;
    final String videoFile;

    DownloadVideoClickListener(BaseExerciseDetailsFragment fragment, String videoFile) {
        this.fragment = fragment;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View view) {
        if (fragment.app.isNetworkAvailable()) {
            // Disable click listener while the download is active
            fragment.rootView.findViewById(R.id.stillContainer).setOnClickListener(null);
            fragment.rootView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.playCacheIndicator).setVisibility(View.GONE);

            new DownloadVideoTask(this, fragment.app).execute(videoFile);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.video_error_no_internet, Toast.LENGTH_LONG).show();
        }
    }
}

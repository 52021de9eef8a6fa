/*
 * Plays a downloaded exercise video. Each tap logs a video play event with the exercise name, then
 * starts VideoPlayerActivity with the local file path in the video_file extra.
 */
package net.rensarel.app.exercise;

import android.content.Intent;
import android.view.View;

import net.rensarel.app.activities.VideoPlayerActivity;

class PlayVideoClickListener implements View.OnClickListener {
    final BaseExerciseDetailsFragment fragment;
    final String localPath;

    PlayVideoClickListener(BaseExerciseDetailsFragment fragment, String localPath) {
        this.fragment = fragment;
        this.localPath = localPath;
    }

    @Override
    public void onClick(View view) {
        fragment.sendEvent("video", "play", fragment.exercise.getName(), null);

        Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
        intent.putExtra("video_file", localPath);
        fragment.getActivity().startActivity(intent);
    }
}

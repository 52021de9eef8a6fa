package net.rensarel.app.exercise;

import android.content.Intent;
import android.view.View;

import net.rensarel.app.activities.VideoPlayerActivity;

/**
 * Opens the player with a local path that was checked to exist when this listener was bound.
 */
class PlayVideoClickListener implements View.OnClickListener {
    final BaseExerciseDetailsFragment fragment;
    final String videoFile;

    PlayVideoClickListener(BaseExerciseDetailsFragment fragment, String videoFile) {
        this.fragment = fragment;
        this.videoFile = videoFile;
    }

    @Override
    public void onClick(View view) {
        // The event names the exercise and is sent before the player starts.
        fragment.sendEvent("video", "play", fragment.exercise.getName(), null);

        Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class);
        intent.putExtra("video_file", videoFile);
        fragment.getActivity().startActivity(intent);
    }
}

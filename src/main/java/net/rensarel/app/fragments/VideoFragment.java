/*
 * Plays one video file in a VideoView with a MediaController. The path comes from the host
 * activity's intent extra video_file in onCreate, and the view is bound in onCreateView. Each
 * onStart then sets the path again and starts playback.
 */
package net.rensarel.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import net.rensarel.app.R;

public class VideoFragment extends BaseFragment {

	VideoView videoView;

	private MediaController mediaController;

	String videoFile;

	public VideoFragment() {
	}

	@Override
	public CharSequence getScreenName() {
		return "Exercise Video";
	}

	@Override
	public CharSequence getTitle() {
		// The title is empty, so the action bar shows no title text.
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		videoFile = getActivity().getIntent().getStringExtra("video_file");

		mediaController = new MediaController(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.inflateView(R.layout.fragment_video_player, inflater, container);

		videoView = (VideoView) rootView.findViewById(R.id.videoView);
		videoView.setMediaController(mediaController);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// This runs on every start, so returning to the screen starts playback again.
		videoView.setVideoPath(videoFile);
		videoView.start();
	}

}

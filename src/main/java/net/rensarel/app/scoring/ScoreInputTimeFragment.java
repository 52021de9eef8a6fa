/*
 * Enters a for-time score with an hours-minutes-seconds picker. On each resume it fills the picker
 * with the span between the first and last recorded timestamps, and either submit method stores
 * the picker's time, records the workout time on the installation and starts result syncing.
 */
package net.rensarel.app.scoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.doomonafireball.betterpickers.hmspicker.HmsPicker;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.WorkoutResultFacade;

public class ScoreInputTimeFragment extends ScoreInputFragment {

	HmsPicker timePicker;
	Button saveButton;
	
	/**
	 * Fewer than two timestamps leave no span, so the duration is 0.
	 */
	private long getDurationMillis() {
		if(times == null || times.size() < 2) {
			return 0;
		} else {
			return times.get(times.size() - 1) - times.get(0);
		}
	}
	
	@Override
	public CharSequence getScreenName() {
		return "Score Input";
	}
	
	@Override
	public CharSequence getTitle() {
		return getString(R.string.fragment_score_input_time);
	}
	
	@Override
	public void submitNewScore() {
		updateLastWorkout();
		WorkoutResultFacade.create(training, workout, scalingConfig.toUidMap(), times, timePicker.getTime());
		app.startResultSync();
	}

	@Override
	public void submitUpdatedScore() {
		updateLastWorkout();
		WorkoutResultFacade.updateScore(existingResult, timePicker.getTime()); 
		app.startResultSync();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(R.layout.fragment_score_input_rft, inflater, container);

		timePicker = (HmsPicker) rootView.findViewById(R.id.picker);

		saveButton = (Button) rootView.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new TimeSaveClickListener(this));
		
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so values typed before leaving are replaced by the recorded
		// duration.
		if(times != null) {
			long durationMillis = getDurationMillis();
			// With 754000 ms this gives 12 minutes and 34 seconds; hours are not set separately,
			// so longer spans stay in the minutes.
			int minutes = (int) durationMillis / 60000;
			int seconds = (int)(durationMillis % 60000) / 1000;
			timePicker.setTime(minutes, seconds);
		}
	}
}

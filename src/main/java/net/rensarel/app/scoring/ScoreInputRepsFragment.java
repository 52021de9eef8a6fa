/*
 * Lets the user type a reps score with a number picker that starts at 0 and hides its sign and
 * decimal controls. Saving goes through the base class flow, and either submit method stores the
 * picker's number, records the workout time on the installation and starts result syncing.
 */
package net.rensarel.app.scoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.doomonafireball.betterpickers.numberpicker.NumberPicker;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.WorkoutResultFacade;

public class ScoreInputRepsFragment extends ScoreInputFragment {

	NumberPicker repsPicker;
	Button saveButton;
	
	@Override
	public CharSequence getScreenName() {
		return "Score Input";
	}
	
	@Override
	public CharSequence getTitle() {
		return getString(R.string.fragment_score_input_reps);
	}
	
	@Override
	public void submitNewScore() {
		updateLastWorkout();
		// scalingConfig is only set for new scores, which is the only path reaching this call.
		WorkoutResultFacade.create(training, workout, scalingConfig.toUidMap(), times, repsPicker.getNumber());
		app.startResultSync();
	}
	
	@Override
	public void submitUpdatedScore() {
		updateLastWorkout();
		WorkoutResultFacade.updateScore(existingResult, repsPicker.getNumber());
		app.startResultSync();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(R.layout.fragment_score_input_reps, inflater, container);

		repsPicker = (NumberPicker) rootView.findViewById(R.id.picker);
		repsPicker.setPlusMinusVisibility(View.INVISIBLE);
		repsPicker.setDecimalVisibility(View.INVISIBLE);
		repsPicker.setPlusMinusVisibility(View.INVISIBLE);		
		// No default is derived from times here, unlike the other score screens.
		repsPicker.setNumber(0, null, null);
		
		saveButton = (Button) rootView.findViewById(R.id.btnSave);
		saveButton.setOnClickListener(new RepsSaveClickListener(this));
		
		return rootView;
	}
}

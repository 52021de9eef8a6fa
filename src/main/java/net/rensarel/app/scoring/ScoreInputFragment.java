/*
 * Base for the score entry screens: it reads the workout context from the arguments, then on save
 * either asks the user to log in or submits the score and closes. Subclasses supply the score
 * through submitNewScore or submitUpdatedScore, and saveAndClose picks one by isUpdate. The login
 * prompt leads either to the login screen, whose result returns through onActivityResult with
 * request code 8574, or straight to saveAndClose.
 */
package net.rensarel.app.scoring;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.parse.ParseInstallation;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.UserSession;
import net.rensarel.app.fragments.BaseFragment;

public abstract class ScoreInputFragment extends BaseFragment {
	
	
	/**
	 * training, workout and scalingConfig are filled only for new scores, and training stays null
	 * when training_uid is absent or 0.
	 */
	protected Training training;
	protected Workout workout;
	protected ScaledExerciseMap scalingConfig;
	/**
	 * Recorded timestamps passed in as times; subclasses derive a default score from them and new
	 * results store them.
	 */
	protected List<Long> times;
	ScaledWorkout scaledWorkout;
	
	/**
	 * Filled only when editing, as the result the updated score is written to.
	 */
	protected WorkoutResult existingResult;
	protected boolean isUpdate;
	
	
	protected boolean finishOnSave = false;
	
	public void setFinishOnSave(boolean finishOnSave) {
		this.finishOnSave = finishOnSave;
	}
	
	@Override
	public CharSequence getTitle() {
		return getString(R.string.title_activity_workout_result_for_time);
	}
	
	public abstract void submitNewScore();
	
	public abstract void submitUpdatedScore();
	
	/**
	 * Asks only when logged out, online, and asked fewer than 3 times; the count lives in the
	 * default preferences under wasAskedToLogin.
	 */
	protected boolean shouldPromptLogin() {
		UserSession session = app.getAppComponent().getDataSource();
		int askedCount = 
				app.getSharedPreferences("default", Context.MODE_PRIVATE)
					.getInt("wasAskedToLogin", 0);
		
		return !session.isLoggedIn() && app.isNetworkAvailable() && askedCount < 3;
	}
	
	protected void recordLoginPrompt() {
		SharedPreferences sp = app.getSharedPreferences("default", Context.MODE_PRIVATE);
		int askedCount = 
				sp.getInt("wasAskedToLogin", 0);
		sp.edit().putInt("wasAskedToLogin", askedCount + 1).apply();
	}
	
	public void onSaveClicked() {
		if(isAdded() && shouldPromptLogin()) {	
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(getString(R.string.login_to_appear_on_whiteboard))
                .setPositiveButton(
                getString(R.string.btnLoginLbl), 
                new LoginClickListener(this))
                .setNegativeButton(getString(R.string.btn_label_not_now), 
                	new NotNowListener(this));
		
			builder.create().show();
			// Counted when shown, so the third prompt is the last one whatever the user chooses.
			recordLoginPrompt();
		} else {
			saveAndClose();
		}
	}

	
	public void saveAndClose() {
		if(isUpdate) submitUpdatedScore();
		else submitNewScore();
		
		// The screen is closed only while the fragment is still added.
		if(finishOnSave && isAdded()) getActivity().finish();
		else if (isAdded()) {
			FragmentManager fm = getActivity().getSupportFragmentManager();
			fm.beginTransaction().remove(this).commit();
			fm.popBackStack();
		}
	}	
	
	public void updateLastWorkout() {
		ParseInstallation.getCurrentInstallation().fetchInBackground(new LastWorkoutCallback(this));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// request code used when starting the login screen
		if(requestCode == 8574) {
			saveAndClose();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.getAppComponent().inject(this);
		
		// Retained so the parsed arguments and any state built in onCreate survive configuration
		// changes without running onCreate again.
		setRetainInstance(true);
		setFullscreen(true);

		Bundle arguments = getArguments();
		times = (List<Long>) arguments.get("times");
		if(arguments.getBoolean("update")) {
			// In update mode scaledWorkout is read from the arguments only for amrap results;
			// otherwise it stays null.
			if(arguments.getBoolean("amrap")) scaledWorkout = (ScaledWorkout) getArguments().getSerializable("scaledWorkout");
			
			existingResult = WorkoutResultFacade.getById(arguments.getLong("workoutResultId"));
			isUpdate = true;
		} else {
			scalingConfig = (ScaledExerciseMap) arguments.getSerializable("scaling_config");
			training = arguments.getLong("training_uid", 0) == 0 ? null : TrainingFacade.getByUid(arguments.getLong("training_uid", 0));
			workout = WorkoutFacade.getByUid(arguments.getInt("workout_uid", 0));
			
			scaledWorkout = new ScaledWorkout(workout, scalingConfig);
			isUpdate = false;
		}
	}
	
	
}

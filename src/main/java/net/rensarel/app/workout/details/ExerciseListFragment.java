/*
 * Base fragment for a screen that lists a workout's exercises under a headline, and holder of the
 * shared state its helper classes read. onCreateView only looks up views in a rootView that must
 * already exist, so a subclass such as WorkoutDetailsFragment inflates the layout first. The
 * headline opens a dialog describing the workout mode, and the whiteboard link opens the
 * leaderboard. Subclasses fill exercises, scaledWorkout and training before
 * WorkoutExerciseAdapter, the click listeners and the async tasks read them.
 */
package net.rensarel.app.workout.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.TrainingInfo;
import net.rensarel.app.domain.WorkoutPlan;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.rest.RestService;
import net.rensarel.app.rest.dto.WorkoutExercise;
import net.rensarel.app.views.NonScrollingListView;

public class ExerciseListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	RestService restService;

	/**
	 * Rows shown by WorkoutExerciseAdapter, which reads this list on every call.
	 */
	List<WorkoutExercise> exercises;
	/**
	 * Stays null until a subclass sets it; buildSubtitle then leaves out the date.
	 */
	TrainingInfo training = null;
	ScaledWorkout scaledWorkout;
	ScaledExerciseMap scalingConfig;
	NonScrollingListView exerciseList;
	TextView headline;
	PersonalBestTask personalBestTask;

	public String buildSubtitle(WorkoutPlan workout) {
		List<String> subtitle = new LinkedList<>();
		if (training != null) {
			subtitle.add(DateFormat.getDateFormat(app).format(training.getDate()));
		}
		// Workout name (only if known)
		if (workout.getName() != null && !"".equals(workout.getName())) {
			subtitle.add(workout.getName());
		}
		// Parts are joined with " - ": a date and a name give "date - name", and with neither the
		// result is an empty string.
		return TextUtils.join(" - ", subtitle);
	}

	@Override
	public CharSequence getScreenName() {
		return null;
	}

	@Override
	public CharSequence getTitle() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is read, not created, here; the caller must have inflated it before calling
		// this method.
		exerciseList = (NonScrollingListView) rootView.findViewById(R.id.exerciseList);
		headline = (TextView) rootView.findViewById(R.id.txtExerciseListHeadline);
		headline.setOnClickListener(new ModeInfoClickListener(this));

		rootView.findViewById(R.id.seeWhiteboard).setOnClickListener(new WhiteboardClickListener(this));

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}

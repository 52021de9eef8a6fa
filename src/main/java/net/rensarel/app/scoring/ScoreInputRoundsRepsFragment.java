/*
 * Scores a workout as rounds plus reps: one spinner picks whole rounds, the other the reps reached
 * within the next round, and the score is rounds times reps per round plus those reps. onCreate
 * lays out the round's exercises as segments of the reps spinner, and onResume preselects both
 * spinners from the recorded times.
 */
package net.rensarel.app.scoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class ScoreInputRoundsRepsFragment extends ScoreInputFragment {
	
	/**
	 * Reps in one round; also the last reps-spinner position, since position 0 is the zero entry.
	 */
	int totalReps = 0;
	int exercisesPerRound;
	/**
	 * Last computed score, kept so the submit methods store what the user saw.
	 */
	int score;
	
	/**
	 * Ordered by startPosition, covering positions 0 to totalReps without gaps.
	 */
	List<RepSegment> segments = new LinkedList<>();
	
	Spinner roundsSpinner;
	Spinner repsSpinner;
	TextView scoreView;

	ScaledWorkout amrapWorkout;
	
	/**
	 * Each entry in times after the first counts as one finished exercise. With 3 exercises per
	 * round and 8 entries, 7 exercises are done, which gives round 2. A round with no exercises
	 * makes exercisesPerRound 0 and this division throws.
	 */
	private int getMaxRound() {
		return times == null ? 0 : (times.size() - 1) / exercisesPerRound;
	}
	
	private int getRepsInCurrentRound() {
		int result = 0;
		if(times != null) {
			int finishedExercises = (times.size() - 1) % exercisesPerRound;
			// Adds the reps of the first finishedExercises exercises. With reps [5, 10, 15] and
			// remainder 2, the result is 15. That is the last spinner position of exercise 2.
			List<WorkoutExercise> exercises = amrapWorkout.getFirstRoundExercises();
			while(finishedExercises > 0) result += exercises.get(--finishedExercises).getRepetitions(); 
		}
		return result;
	}
	
	final void updateScore() {
		score = computeScore(roundsSpinner.getSelectedItemPosition(), repsSpinner.getSelectedItemPosition());
		scoreView.setText(String.valueOf(score));
	}
	
	/**
	 * Appends to segments and adds to totalReps, so it must run only once per instance; a second
	 * call would double the count. With reps [5, 10, 15] the segments start at 0, 1, 6 and 16, and
	 * totalReps becomes 30.
	 */
	private void buildSegments() {
		segments.add(new RepSegment(this, 0, 1, null));
		for(WorkoutExercise e : amrapWorkout.getFirstRoundExercises()) {
			segments.add(new RepSegment(this, totalReps + 1, e.getRepetitions(), ExerciseFacade.getByUid(e.getId())));
			totalReps += e.getRepetitions(); 
		}
	}
	
	
	/**
	 * With 30 reps per round, 2 rounds and reps position 15 give 75.
	 */
	public int computeScore(int rounds, int reps) {
		return rounds * totalReps + reps;
	}
	
	/**
	 * Linear scan; positions past totalReps match nothing and return null.
	 */
	protected RepSegment findSegment(int position) {
		for (RepSegment segment : segments) {
			if (segment.startPosition <= position && position < segment.startPosition + segment.repCount) {
				return segment;
			}
		}
		return null;
	}
	
	@Override
	public CharSequence getScreenName() {
		return "Enter Score";
	}
	
	@Override
	public void submitNewScore() {
		updateLastWorkout();
		WorkoutResultFacade.create(training, workout, scalingConfig.toUidMap(), times, score);
		app.startResultSync();
	}
	
	@Override
	public void submitUpdatedScore() {
		updateLastWorkout();
		WorkoutResultFacade.updateScore(existingResult, score);
		app.startResultSync();
	}
	
	AdapterView.OnItemSelectedListener itemListener = new RoundsRepsItemSelectedListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		amrapWorkout = (ScaledWorkout) getArguments().getSerializable("scaledWorkout");
		// Must be set before onResume, since getMaxRound and getRepsInCurrentRound divide and take
		// remainders by it.
		exercisesPerRound = amrapWorkout.getFirstRoundExercises().size();
		// Retained fragments skip onCreate when recreated, so the segments are built once.
		buildSegments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateView(R.layout.fragment_score_input_rounds_reps, inflater, container);

		scoreView = (TextView) rootView.findViewById(R.id.score);
		roundsSpinner = (Spinner) rootView.findViewById(R.id.rounds);
		repsSpinner = (Spinner) rootView.findViewById(R.id.reps);

		rootView.findViewById(R.id.btnSave).setOnClickListener(new RoundsRepsSaveClickListener(this));
		
		return rootView;
	}


	@Override
	public void onResume() {
		super.onResume();
		// New adapters are set on each resume, and the preselection is redone from times,
		// replacing earlier choices.
		if(this.getView() != null) {
			roundsSpinner.setAdapter(new RoundsSpinnerAdapter(this));
			roundsSpinner.setSelection(getMaxRound());
			roundsSpinner.setOnItemSelectedListener(itemListener);
			
			repsSpinner.setAdapter(new RepsSpinnerAdapter(this));
			repsSpinner.setSelection(getRepsInCurrentRound());
			repsSpinner.setOnItemSelectedListener(itemListener);
		}
		// Shows the score for the current selections right away.
		updateScore();
	}
}

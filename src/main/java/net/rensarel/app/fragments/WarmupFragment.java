/*
 * Shows the warmup and mobility exercises of a scaled workout before it starts. onCreate reads the
 * workout and training uid from the arguments and flattens both plans into items, which the
 * WarmupListAdapter set in onCreateView displays; tapping an exercise opens its info screen. The
 * Next button runs startWorkout, which removes this screen and launches the workout, or shows the
 * safety notice first if it has not yet been accepted.
 */
package net.rensarel.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.activities.DoWorkoutActivity;
import net.rensarel.app.domain.MobilityPlan;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.WarmupPlan;
import net.rensarel.app.database.facades.ExerciseFacade;
import net.rensarel.app.database.facades.MobilityExerciseFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.Mobility;
import net.rensarel.app.database.models.MobilityExercise;
import net.rensarel.app.database.models.Warmup;
import net.rensarel.app.info.SafetyFragment;
import net.rensarel.app.rest.dto.WorkoutExercise;

public class WarmupFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	int trainingUid;

	/**
	 * Flat list in display order: the Warmup header, its exercises, the Mobility header, then its
	 * exercises. It is built by loadItems and read by the adapter by position.
	 */
	List<ListItem> items;

	ScaledWorkout workout;

	ListView exerciseList;

	public WarmupFragment() {
	}

	@Override
	public CharSequence getScreenName() {
		return "Warmup";
	}

	@Override
	public CharSequence getTitle() {
		return "Warmup";
	}

	/**
	 * For a warmup of 3 exercises and a mobility plan of 2, items holds 7 entries: a header at 0,
	 * exercises at 1 to 3, a header at 4, and exercises at 5 and 6.
	 */
	void loadItems() {
		this.items = new ArrayList<>();

		WarmupPlan warmup = workout.getWarmup();
		items.add(new RoundsHeaderItem(this, "Warmup", workout.getWarmup().getRounds()));
		// The plan is either the database Warmup, read for a single round, or the REST dto Warmup;
		// any other WarmupPlan fails the cast with a ClassCastException.
		for (WorkoutExercise exerciseRow : (warmup instanceof Warmup ? ((Warmup) warmup).getExercisesForSingleRound() : ((net.rensarel.app.rest.dto.Warmup) warmup).getExercises())) {
			Exercise exercise = ExerciseFacade.getByUid(exerciseRow.getId());
			// Row text is the amount, a space, and the name the exercise gives for that amount;
			// type 1 marks a regular exercise for onItemClick.
			items.add(new ExerciseItem(this, exerciseRow.getAmount() + " " + exercise.getNameForAmount(exerciseRow), exerciseRow.getId(), exercise.getThumbnailUrl(), 1));
		}

		MobilityPlan mobility = workout.getMobility();
		items.add(new RoundsHeaderItem(this, "Mobility", workout.getMobility().getRounds()));
		// Mobility is split the same way: the database Mobility or the REST dto Mobility, each
		// read for a single round.
		List<WorkoutExercise> workoutMobilityExercises = mobility instanceof Mobility
				? ((Mobility) mobility).getExercisesForSingleRound()
				: ((net.rensarel.app.rest.dto.Mobility) mobility).getExercisesForSingleRound();
		for (WorkoutExercise exerciseRow : workoutMobilityExercises) {
			MobilityExercise exercise = MobilityExerciseFacade.getByUid(exerciseRow.getId());
			// Type 2 marks a mobility exercise, looked up through MobilityExerciseFacade.
			items.add(new ExerciseItem(this, exerciseRow.getAmount() + " " + exercise.getNameForAmount(exerciseRow), exerciseRow.getId(), exercise.getThumbnailUrl(), 2));
		}
	}

	public void startWorkout() {
		SharedPreferences preferences = this.app.getSharedPreferences("default", Context.MODE_PRIVATE);
		// Fragment transactions and popBackStack are queued rather than run at once, so
		// getActivity still returns the host while the intent is built below.
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.remove(this)
				.commit();
		getActivity().getSupportFragmentManager().popBackStack();

		Intent intent = new Intent(getActivity(), DoWorkoutActivity.class);
		// Stored as a long, so a reader must use getLongExtra; getIntExtra would return its
		// default.
		intent.putExtra("training_uid", (long) trainingUid);
		intent.putExtra("scaledWorkout", workout);
		intent.putExtra("workout_uid", workout.getUid());
		intent.putExtra("scaling_config", workout.getScaledMap());

		// Once the safety warning has been accepted, the workout activity starts directly. Until
		// then, SafetyFragment is added on the back stack and gets the same extras as its
		// arguments.
		if (preferences.getBoolean("safety_warning_accepted", false)) {
			startActivity(intent);
		} else {
			Fragment safetyFragment = new SafetyFragment();
			safetyFragment.setArguments(intent.getExtras());
			getActivity().getSupportFragmentManager()
					.beginTransaction()
					.addToBackStack(null)
					.add(R.id.content, safetyFragment)
					.commit();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full screen keeps the drawer locked and the back arrow shown through BaseFragment's onResume
		// and onPause.
		super.setFullscreen(true);
		((CustomApplication) getActivity().getApplication()).getAppComponent().inject(this);

		// The arguments must carry scaledWorkout and training_uid. The items are built here,
		// before onCreateView hands them to the adapter.
		this.workout = (ScaledWorkout) getArguments().get("scaledWorkout");
		this.trainingUid = getArguments().getInt("training_uid");

		loadItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.inflateView(R.layout.fragment_warmup, inflater, container);

		exerciseList = (ListView) rootView.findViewById(R.id.exerciseList);
		exerciseList.setAdapter(new WarmupListAdapter(this));
		exerciseList.setOnItemClickListener(this);

		rootView.findViewById(R.id.btnNext).setOnClickListener(new NextButtonListener(this));

		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		ListItem item = (ListItem) adapterView.getItemAtPosition(position);
		// Headers are skipped, and isAdded ensures there is a host activity for the cast below.
		if (isAdded() && item != null && item instanceof ExerciseItem) {
			ExerciseItem exerciseItem = (ExerciseItem) item;
			// Type 1 rows open regular exercise info; any other type opens mobility exercise info.
			if (exerciseItem.getType() == 1) {
				((BaseDrawerActivity) getActivity()).showExerciseInfo(exerciseItem.getExerciseId(), true);
			} else {
				((BaseDrawerActivity) getActivity()).showMobilityExerciseInfo(exerciseItem.getExerciseId(), true);
			}
		}
	}

}

/*
 * Shows one stored workout result. onCreate loads the result named by the "workoutResultId"
 * argument, rebuilds the scaled workout it was done with, and finds its training. For amrap and
 * rft results with a complete list of times, it also totals the time spent on each exercise.
 * onCreateView then fills in the score, the description and the headline, plus an exercise list
 * whose adapter turns those totals into per-round averages. The options menu edits the result or
 * repeats the workout. Background calls fetch the personal best and the server's workout stats.
 */
package net.rensarel.app.workout.details;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.facades.WorkoutResultFacade;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.database.models.WorkoutResult;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.WorkoutPlan;
import net.rensarel.app.util.HtmlTagHandler;
import net.rensarel.app.util.TextTrimmer;
import net.rensarel.app.views.NonScrollingListView;

/**
 * Displays the result and details about a single workout result entry.
 */
public class WorkoutHistoryDetailsFragment extends ExerciseListFragment {

    /**
     * Total time per exercise across all rounds, indexed like exercises. It stays null unless the
     * result list matched the expected size, and WorkoutHistoryExerciseAdapter divides it by the
     * round count.
     */
    Long[] averageDurations;

    private WorkoutResult workoutResult;

    private void allocateAverages(int exerciseCount) {
        averageDurations = new Long[exerciseCount];
    }

    /**
     * Each duration is the difference between neighbouring entries of results. Example: 2
     * exercises, 2 rounds, results [0, 30000, 70000, 100000, 150000] give 30000 + 30000 = 60000
     * for exercise 0 and 40000 + 50000 = 90000 for exercise 1.
     */
    private void computeAverages(int exerciseCount, List<Long> results) {
        for (int i = 0; i < exerciseCount; i++) {
            Long sum = 0L;

            // for every exercise sum up previous rounds
            // start from first item and increment always with current exercise count to stay in same exercise lane
            int index;
            int multiplier = 0;

            do {
                //index of i'th result of previous round
                index = i + multiplier * exerciseCount;
                //index of current round
                int nextIndex = multiplier * exerciseCount + i + 1;
                // In that example the loop ends once index reaches 2 for exercise 0 or 3 for
                // exercise 1, so nextIndex never exceeds 4, the last entry.
                sum += results.get(nextIndex) - results.get(index);

                multiplier++;
            } while (index < results.size() - 1 - exerciseCount);

            averageDurations[i] = sum;
        }
    }

    private void loadTraining() {
        // A training_uid of 0 means there is no training, and training keeps whatever value it
        // already had.
        if (workoutResult.training_uid != 0) {
            training = TrainingFacade.getByUid((long) workoutResult.training_uid);
        }
    }

    private void loadWorkoutResult() {
        Bundle args = getArguments();

        // getArguments has to be present and carry this id.
        workoutResult = WorkoutResultFacade.getById(args.getLong("workoutResultId"));

        Workout workout = WorkoutFacade.getByUid(workoutResult.workout_uid);

        // A result saved without a scaling map gets an empty ScaledExerciseMap.
        if (workoutResult.getScalingMap() != null) {
            scalingConfig = workoutResult.getScalingConfiguration();
        } else {
            scalingConfig = new ScaledExerciseMap();
        }

        scaledWorkout = new ScaledWorkout(workout, scalingConfig);

        exercises = scaledWorkout.getFirstRoundExercises();

        List<Long> results = workoutResult.getResultList();

        String mode = scaledWorkout.getMode();

        // One entry per exercise per round, plus one: 3 rounds of 4 exercises need 13. Any other
        // size, or an interval mode, skips the averages, so the adapter shows none.
        int expectedResults = (scaledWorkout.getRounds() * exercises.size()) + 1;

        if (results != null && (mode.equals("amrap") || mode.equals("rft")) && (expectedResults == results.size())) {

            allocateAverages(exercises.size());
            computeAverages(exercises.size(), results);
        }

        personalBestTask = new PersonalBestTask(this);
        // Runs on the shared thread pool, so it does not queue behind other AsyncTasks on the
        // serial executor.
        personalBestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{workout.uid});
    }

    private void bindScore() {
        TextView scoreText = (TextView) rootView.findViewById(R.id.score);


        // rft scores are formatted as elapsed seconds (125 becomes 02:05); every other mode shows
        // the number with the reps suffix.
        String formattedScore = scaledWorkout.getMode().equals("rft") ?
                DateUtils.formatElapsedTime(workoutResult.score)
                : getResources().getString(R.string.fmt_reps_score_suffix,
                        workoutResult.score);

        scoreText.setText(formattedScore);

        // Refresh Scores
        restService.getWorkoutStats(workoutResult.workout_uid, new WorkoutStatsCallback(this));
    }

    @Override
    public CharSequence getScreenName() {
        return "WorkoutHistoryDetailsFragment";
    }

    @Override
    public CharSequence getTitle() {
        // Falls back to "Training" while scaledWorkout is not yet set, which is before onCreate
        // has loaded the result.
        return scaledWorkout != null ? buildSubtitle(scaledWorkout) : "Training";
    }

    /**
     * show current details at the desc view on top
     */
    public void bindDescription() {
        Resources res = getResources();
        WorkoutPlan workout = this.scaledWorkout;
        String description = workout.getDescription();
        // A null or empty description leaves the description view untouched.
        if (description != null && !"".equals(description)) {
            TextView txtDesc = (TextView) rootView.findViewById(R.id.txtDescription);
            // The tag handler receives the text view's width as it is at this moment, along with
            // the app.
            final Spanned spanned = Html.fromHtml(description,
                    null,
                    new HtmlTagHandler(
                            txtDesc.getWidth(),
                            app));

            txtDesc.setText(TextTrimmer.trimTrailingNewlines(spanned), TextView.BufferType.SPANNABLE);
            txtDesc.setVisibility(View.VISIBLE);
        }
        TextView txtList = (TextView) rootView.findViewById(R.id.txtExerciseListHeadline);

        // The timer icon stays for rft; interval and all other modes replace it.
        int drawableId = R.drawable.ic_image_timer;

        if ("rft".equals(workout.getMode())) {
            txtList.setText(res.getQuantityString(
                    R.plurals.rounds_for_time,
                    workout.getRounds(),
                    workout.getRounds()));
        } else if ("interval".equals(workout.getMode())) {
            txtList.setText(res.getQuantityString(
                    R.plurals.interval,
                    workout.getRounds(),
                    workout.getRounds()));
            drawableId = R.drawable.ic_interval;
        } else {
            // Any mode other than rft and interval is shown as amrap, with timecap divided by 60:
            // 1200 gives 20.
            txtList.setText(res.getString(R.string.amrap, (workout.getTimecap() / 60)));
            drawableId = R.drawable.ic_amrap;
        }

        Drawable icon = getResources().getDrawable(drawableId);
        if (icon != null) {
            // SRC_ATOP tints the icon's visible pixels with the colour and keeps its shape.
            icon.setColorFilter(getResources().getColor(R.color.rensarel_500), PorterDuff.Mode.SRC_ATOP);
            // 4 dp converted to pixels, e.g. 8 px at density 2.0; the cast drops any fraction.
            txtList.setCompoundDrawablePadding((int) (4 * getActivity().getResources().getDisplayMetrics().density));
            txtList.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before loading, so restService is ready when onCreateView calls
        // bindScore.
        app.getAppComponent().inject(this);
        setFullscreen(true);
        setHasOptionsMenu(true);

        loadWorkoutResult();
        // loadTraining reads workoutResult, so it must run after loadWorkoutResult.
        loadTraining();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.workout_history_details, menu);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must exist before bindScore, bindDescription and the list lookup below.
        inflateView(R.layout.fragment_workout_history_details, inflater, container);
        super.onCreateView(inflater, container, savedInstanceState);

        bindScore();
        bindDescription();

        // The adapter reads averageDurations, which was computed during onCreate.
        WorkoutExerciseAdapter adapter = new WorkoutHistoryExerciseAdapter(this);
        exerciseList = (NonScrollingListView) rootView.findViewById(R.id.workout_history_details_exerciseList);
        exerciseList.setAdapter(adapter);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        if (item.getItemId() == R.id.workout_history_edit_result) {
            ((BaseDrawerActivity) getActivity()).showEditResult(workoutResult.getId(), scaledWorkout);

            handled = true;

        } else if (item.getItemId() == R.id.workout_history_repeat) {
            Bundle args = new Bundle();

            // A result tied to a training repeats that training; otherwise the scaled workout is
            // passed, keeping this result's scaling.
            if (training != null) {
                args.putSerializable("training_obj", training);
            } else {
                args.putSerializable("workout_obj", scaledWorkout);
            }

            WorkoutDetailsFragment fragment = new WorkoutDetailsFragment();
            fragment.setArguments(args);

            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                            R.anim.pop_enter, R.anim.pop_exit)
                    .addToBackStack(null)
                    .add(R.id.content, fragment)
                    .commit();
        }

        // Items not handled above go to the parent class.
        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;

    }
}

/*
 * Workout details screen that resolves the training and workout from its arguments, shows the
 * description, mode headline and exercise list, and starts loading server stats, the personal best
 * and scaling options. onCreate injects restService and creates the scaling state, onCreateView
 * inflates the layout before the base class looks up its views, and onStart runs loadTraining
 * before showWorkoutInfo because the latter reads scaledWorkout. From here the user can open
 * exercise info, scaling, score entry or the warmup that starts the training. A training from the
 * REST service is copied into the local database before score entry or the start.
 */
package net.rensarel.app.workout.details;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.rensarel.app.R;
import net.rensarel.app.activities.BaseDrawerActivity;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.database.facades.TrainingFacade;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.models.Exercise;
import net.rensarel.app.database.models.Training;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.domain.ScaledExerciseMap;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.TrainingInfo;
import net.rensarel.app.domain.WorkoutPlan;
import net.rensarel.app.fragments.WarmupFragment;
import net.rensarel.app.scoring.ScoreInputRepsFragment;
import net.rensarel.app.scoring.ScoreInputRoundsRepsFragment;
import net.rensarel.app.scoring.ScoreInputTimeFragment;
import net.rensarel.app.util.HtmlTagHandler;
import net.rensarel.app.util.TextTrimmer;

public class WorkoutDetailsFragment extends ExerciseListFragment {
    ImageView modeIndicator;
    /**
     * Map from exercise id to alternative exercises, filled by ScalingOptionsTask and handed to
     * ScalingFragment.
     */
    HashMap<Integer, List<Exercise>> scalingOptions;
    /**
     * The running scaling load, or null once it has finished or been cancelled.
     */
    ScalingOptionsTask scalingTask;

    @Override
    public String buildSubtitle(WorkoutPlan workout) {
        List<String> subtitle = new LinkedList<>();
        // Unlike the base version, this reads training without a null check; getTitle calls it
        // only once training is set.
        if (training.getDate() != null) {
            // Date
            subtitle.add(DateFormat.getDateFormat(this.app).format(training.getDate()));
        }
        if (workout.getName() != null && !"".equals(workout.getName())) {
            // Workout name (only if known)
            subtitle.add(workout.getName());

        }
        // Day and week appear only together: day 3 with week 0 adds neither.
        if (workout.getKickstartDay() != 0 && workout.getKickstartWeek() != 0) {
            subtitle.add(this.app.getString(R.string.day_num, workout.getKickstartDay()));
            subtitle.add(this.app.getString(R.string.week_num, workout.getKickstartWeek()));
        }
        return TextUtils.join(" - ", subtitle);
    }

    @Override
    public CharSequence getScreenName() {
        return "Workout Details";
    }

    @Override
    public CharSequence getTitle() {
        // Before a training is known, the fixed details title is shown instead of the subtitle.
        return training != null
                ? buildSubtitle(training.getWorkout())
                : getString(R.string.title_activity_workout_details);
    }

    public void showScoreEntry() {
        FragmentActivity activity = getActivity();
        // Does nothing when the fragment is not attached to an activity.
        if (activity != null) {
            Bundle args = new Bundle();
            args.putBoolean("update", false);
            args.putLong("training_uid", training.getUid());
            args.putInt("workout_uid", training.getWorkout().getUid());
            args.putSerializable("scaling_config", scalingConfig);
            args.putSerializable("scaledWorkout", scaledWorkout);
            Fragment score;
            // The mode picks the input screen: time for "rft", rounds and reps for "amrap", and
            // plain reps for any other mode.
            if ("rft".equals(training.getWorkout().getMode())) {
                score = new ScoreInputTimeFragment();
            } else if ("amrap".equals(training.getWorkout().getMode())) {
                score = new ScoreInputRoundsRepsFragment();
            } else {
                score = new ScoreInputRepsFragment();
            }
            score.setArguments(args);
            // The score screen is added on top of this one through the activity's support fragment
            // manager, with a back stack entry.
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
            fragmentTransaction.add(R.id.content, score)
                    .addToBackStack(null).commit();
        }
    }

    protected void loadTraining() {
        // Arguments carry either a "training_obj" or a "workout_obj". With a training, the
        // training's own workout replaces any workout argument. Without one, a new local Training
        // wraps the workout, which is looked up by uid when it is not already a database Workout.
        training = (TrainingInfo) getArguments().getSerializable("training_obj");
        WorkoutPlan workout = (WorkoutPlan) getArguments().getSerializable("workout_obj");
        if (training != null) {
            // A training here must be either the database Training or the rest Training. Any other
            // TrainingInfo fails the cast.
            if (training instanceof Training) {
                workout = ((Training) training).getWorkout();
            } else {
                workout = ((net.rensarel.app.rest.dto.Training) training).getWorkout();
            }
        } else {
            training = new Training();
            if (workout instanceof Workout) {
                ((Training) training).setWorkout((Workout) workout);
            } else {
                ((Training) training).setWorkout(WorkoutFacade.getByUid(workout.getUid()));
            }
        }
        // Stats and personal best use the resolved workout's uid, which matches the workout the
        // training now holds.
        restService.getWorkoutStats(workout.getUid(), new WorkoutStatsCallback(this));
        // scaledWorkout applies the current scalingConfig to the workout, and exercises takes its
        // first-round entries, which WorkoutExerciseAdapter casts to ScaledExercise.
        scaledWorkout = new ScaledWorkout(training.getWorkout(), scalingConfig);
        exercises = scaledWorkout.getFirstRoundExercises();
        personalBestTask = new PersonalBestTask(this);
        // The thread pool executor lets this run alongside ScalingOptionsTask instead of queuing
        // behind it on AsyncTask's serial default.
        personalBestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, workout.getUid());
    }

    public void showWorkoutInfo() {
        Resources res = getResources();
        // Reads scaledWorkout, so loadTraining must run first.
        WorkoutPlan workout = scaledWorkout;
        String description = workout.getDescription();
        // Without a description, txtDescription keeps the visibility it has in the layout.
        if (description != null && !"".equals(description)) {

            TextView descriptionText = (TextView) this.rootView.findViewById(R.id.txtDescription);
            // HtmlTagHandler receives the text view's current width in pixels, and trailing
            // newlines are trimmed from the parsed HTML.
            Spanned html = Html.fromHtml(description,
                    null,
                    new HtmlTagHandler(descriptionText.getWidth(), this.app)
            );

            descriptionText.setText(TextTrimmer.trimTrailingNewlines(html), TextView.BufferType.SPANNABLE);
            descriptionText.setVisibility(View.VISIBLE);
        }
        int resId;
        // "rft" and "interval" headlines are pluralised by round count. Any other mode gets the
        // AMRAP text with timecap divided by 60 using integer division, so 1200 gives 20 and 90
        // gives 1.
        if ("rft".equals(workout.getMode())) {
            headline.setText(res.getQuantityString(R.plurals.rounds_for_time, workout.getRounds(), workout.getRounds()));
            resId = R.drawable.ic_image_timer;
        } else if ("interval".equals(workout.getMode())) {
            headline.setText(res.getQuantityString(R.plurals.interval, workout.getRounds(), workout.getRounds()));
            resId = R.drawable.ic_interval;
        } else {
            headline.setText(res.getString(R.string.amrap, workout.getTimecap() / 60));
            resId = R.drawable.ic_amrap;
        }
        Drawable drawable = getResources().getDrawable(resId);
        if (drawable != null) {
            // SRC_ATOP tints the icon with the rensarel_500 colour while keeping its shape.
            drawable.setColorFilter(getResources().getColor(R.color.rensarel_500), PorterDuff.Mode.SRC_ATOP);
            // 4 dp converted to pixels: density 2.0 gives 8 px. The icon then sits at the right
            // end of the headline.
            int drawablePadding = (int) (4 * getActivity().getResources().getDisplayMetrics().density);
            headline.setCompoundDrawablePadding(drawablePadding);
            headline.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        setupExerciseList();
    }

    protected void setupExerciseList() {
        WorkoutExerciseAdapter adapter = new WorkoutExerciseAdapter(this);
        exerciseList.setAdapter(adapter);
        // This fragment handles row taps through its own onItemClick.
        exerciseList.setOnItemClickListener(this);
    }

    public void openTrainingFragment() {
        Bundle args = new Bundle();
        // StartWorkoutClickListener calls saveTrainingIfNeeded before this, so the warmup gets a
        // training uid that is stored locally.
        args.putSerializable("scaledWorkout", scaledWorkout);
        args.putInt("training_uid", training.getUid());
        Fragment nextFragment = new WarmupFragment();
        nextFragment.setArguments(args);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.pop_enter, R.anim.pop_exit);
        fragmentTransaction.add(R.id.content, nextFragment)
                .addToBackStack(null).commit();
    }

    public void saveTrainingIfNeeded() {
        // Only a training from the REST service with no local record of the same uid is created. A
        // database Training is never written here, and a repeated call finds the stored row and
        // does nothing.
        if (TrainingFacade.getByUid((long) training.getUid()) == null &&
                training instanceof net.rensarel.app.rest.dto.Training) {
            TrainingFacade.create((net.rensarel.app.rest.dto.Training) training);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onCreateOptionsMenu add the workout details menu with the add-score action.
        setHasOptionsMenu(true);
        // Injection sets restService, which loadTraining needs in onStart.
        app.getAppComponent().inject(this);
        scalingOptions = new HashMap<>();
        // Both start empty for each fragment instance; loadTraining builds scaledWorkout from
        // scalingConfig.
        scalingConfig = new ScaledExerciseMap();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.workout_details, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before super.onCreateView, which looks up the list, headline
        // and whiteboard link in rootView.
        inflateView(R.layout.fragment_workout_details, inflater, container);
        super.onCreateView(inflater, container, savedInstanceState);
        modeIndicator = (ImageView) rootView.findViewById(R.id.modeIndicator);
        // The button is wired now, but ScalingOptionsTask makes it visible only after it finds
        // options.
        rootView.findViewById(R.id.scalingButton).setOnClickListener(new ScalingClickListener(this));
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rest entries have no exercise info, so tapping them does nothing. Other taps require the
        // host to be a BaseDrawerActivity.
        if (!this.scaledWorkout.getExerciseAt(position).is_rest) {
            ((BaseDrawerActivity) getActivity()).showExerciseInfo(this.scaledWorkout.getExerciseUidAt(position), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == R.id.action_add_score) {
            // A training from the REST service is stored locally before score entry opens; a local
            // training goes straight to score entry.
            if (training instanceof net.rensarel.app.rest.dto.Training) {
                saveTrainingIfNeeded();
            }
            showScoreEntry();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onResume() {
        setFullscreen(true);
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment reloads the training, requests
        // stats again and starts a new scaling task. Options already in scalingOptions are then
        // skipped.
        loadTraining();
        // The fragment is registered on the event bus each time it starts.
        EventBusProvider.getBus().register(this);
        showWorkoutInfo();
        scalingTask = new ScalingOptionsTask(this);
        // The single null Void argument is ignored by the task.
        scalingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        rootView.findViewById(R.id.btnStartWorkout).setOnClickListener(new StartWorkoutClickListener(this));
    }
}

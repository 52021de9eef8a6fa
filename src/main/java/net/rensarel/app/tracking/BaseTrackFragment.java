/*
 * Drives the screen that tracks one workout in progress. onCreate loads the workout, the scaled
 * workout and a runner from the launching intent. The start button runs a five-second countdown
 * that posts StartWorkoutEvent, and subclasses subscribe to that event to start their own timers.
 * While the workout runs, the runner records timestamps and the exercise list redraws as exercises
 * finish. onFinishWorkout hands the timestamps and workout data to WorkoutResultActivity and
 * closes this activity. The fragment is retained, so the runner, sounds and timers outlive view
 * rebuilds.
 */
package net.rensarel.app.tracking;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.doomonafireball.betterpickers.hmspicker.HmsView;

import java.util.ArrayList;
import java.util.List;

import net.rensarel.app.CustomApplication;
import net.rensarel.app.R;
import net.rensarel.app.activities.WorkoutResultActivity;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.StartWorkoutEvent;
import net.rensarel.app.bus.events.FinishWorkoutEvent;
import net.rensarel.app.database.facades.WorkoutFacade;
import net.rensarel.app.database.models.Workout;
import net.rensarel.app.domain.RunnerFactory;
import net.rensarel.app.domain.ScaledWorkout;
import net.rensarel.app.domain.WorkoutRunner;
import net.rensarel.app.fragments.BaseFragment;
import net.rensarel.app.timer.CountDownTimer;
import net.rensarel.app.views.ProgressIndicator;

public class BaseTrackFragment extends BaseFragment {

    Button
            startButton,
            nextButton;

    ProgressIndicator progressIndicator;
    HmsView timerView;
    ListView exerciseList;
    TextSwitcher countdownSwitcher;
    /**
     * Shared by the countdown TextSwitcher each time the view is rebuilt; it creates the large
     * digit views.
     */
    ViewSwitcher.ViewFactory countdownViewFactory = new CountdownViewFactory(this);
    /**
     * Five seconds, ticking once a second. StartClickListener starts it, and its finish posts
     * StartWorkoutEvent. It is made once per fragment instance, so the retained instance keeps the
     * same countdown object.
     */
    CountDownTimer countdownTimer = new StartCountdown(this, 5000, 1000);

    ScaledWorkout scaledWorkout;
    Workout workout;

    WorkoutRunner runner;
    SoundPool soundPool;

    int longSoundId;
    int shortSoundId;

    /**
     * Set when the workout ends while the screen is paused and off the bus; the next resume
     * finishes it.
     */
    boolean finishPending;

    @Override
    public CharSequence getScreenName() {
        return "Track Workout";
    }

    @Override
    public CharSequence getTitle() {
        return "";
    }

    /**
     * Reports the abort to analytics with the seconds spent so far, then unregisters the runner.
     * Subclasses call this first and then cancel their own timer.
     */
    public void abort() {
        int duration = 0;
        List<Long> timestamps = this.runner.getTimestamps();
        if (timestamps != null && timestamps.size() > 0) {
            long start = timestamps.get(0);
            // The first recorded timestamp is the start. For example, a start of 100000 and a
            // current time of 165500 give 65500 ms, which truncates to 65 seconds. A null or empty
            // list reports 0.
            duration = (int)((SystemClock.elapsedRealtime() - start) / 1000);
        }
        this.sendEvent("workout", "aborted", String.valueOf(this.workout.getUid()), duration);
        this.runner.unregister();
    }

    /**
     * Ends the workout through the bus while resumed, else at the next resume.
     */
    void endWorkout() {
        if (isResumed()) {
            EventBusProvider.getBus().post(new FinishWorkoutEvent());
        } else {
            // Subclasses leave the bus in onPause, so a post now would reach no subscriber;
            // onResume checks this flag instead.
            finishPending = true;
        }
    }

    protected void playLongSound() {
        // Plays at full volume on both channels, with priority 0, no loop and normal rate.
        soundPool.play(longSoundId, 1, 1, 0, 0, 1);
    }

    protected void playShortSound() {
        soundPool.play(shortSoundId, 1, 1, 0, 0, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ((CustomApplication) this.getActivity().getApplication()).getAppComponent().inject(this);

        // Retained, so onCreate runs once, and the sounds, workout and runner survive rotation.
        setRetainInstance(true);

        // Allows at most one stream, on the notification stream.
        this.soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);

        this.longSoundId = soundPool.load(this.getActivity().getApplicationContext(), R.raw.lng, 1);
        this.shortSoundId = soundPool.load(this.getActivity().getApplicationContext(), R.raw.shrt, 1);

        Intent intent = getActivity().getIntent();

        // A missing extra gives uid 0, which is passed to WorkoutFacade as is.
        int workoutId = intent.getIntExtra("workout_uid", 0);
        this.workout = WorkoutFacade.getByUid(workoutId);
        this.scaledWorkout = (ScaledWorkout) intent.getSerializableExtra("scaledWorkout");

        this.runner = RunnerFactory.create(this.scaledWorkout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateView(R.layout.fragment_track_rft, inflater, container);

        this.progressIndicator = (ProgressIndicator) rootView.findViewById(R.id.progressIndicator);
        this.timerView = (HmsView) rootView.findViewById(R.id.timerView);
        this.timerView.setTheme(R.style.RensaRelDarkula);
        this.timerView.setTime(0, 0, 0, 0);

        this.exerciseList = (ListView) rootView.findViewById(R.id.exerciseList);
        this.exerciseList.setOnTouchListener(new ExerciseTouchListener(this));

        this.startButton = (Button) rootView.findViewById(R.id.btnStart);
        this.nextButton = (Button) rootView.findViewById(R.id.btnNextExercise);

        this.startButton.setOnClickListener(new StartClickListener(this));

        this.nextButton.setOnClickListener(new NextExerciseClickListener(this));

        rootView.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));

        // Restores the visibilities that onSaveInstanceState saved under the same keys, so a
        // rebuilt view shows the phase the workout was in.
        if (savedInstanceState != null) {
            this.startButton.setVisibility(savedInstanceState.getInt("visStartBtn"));
            this.nextButton.setVisibility(savedInstanceState.getInt("visNextBtn"));
            rootView.findViewById(R.id.startCountdownContainer).setVisibility(savedInstanceState.getInt("visCountdown"));
        }

        this.countdownSwitcher = (TextSwitcher) rootView.findViewById(R.id.startCountdown);
        this.countdownSwitcher.setFactory(countdownViewFactory);
        this.countdownSwitcher.setOutAnimation(getActivity(), R.anim.countdown_fade_out);

        return this.rootView;
    }

    /**
     * Never reads event, so onResume can call it with null. The result intent starts from the
     * launching intent's extras, so they reach the result screen along with a copy of the
     * timestamps, the scaled workout and the workout mode.
     */
    public void onFinishWorkout(FinishWorkoutEvent event) {
        this.nextButton.setVisibility(View.GONE);

        this.sendEvent("workout", "finished", String.valueOf(this.workout.getUid()), null);
        Adjust.trackEvent(new AdjustEvent(getString(R.string.adjust_workout_finished_token)));

        List<Long> timestamps = this.runner.getTimestamps();
        Bundle bundle = getActivity().getIntent().getExtras();
        bundle.putSerializable("times", new ArrayList<Long>(timestamps));
        bundle.putSerializable("scaledWorkout", this.scaledWorkout);
        bundle.putString("workout_type", this.workout.mode);
        Intent resultIntent = new Intent(getActivity(), WorkoutResultActivity.class);
        resultIntent.putExtras(bundle);
        startActivity(resultIntent);

        // Finishing after starting the result screen keeps the tracking screen out of the back
        // stack.
        getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("visStartBtn", this.startButton.getVisibility());
        outState.putInt("visNextBtn", this.nextButton.getVisibility());
        outState.putInt("visCountdown", rootView.findViewById(R.id.startCountdownContainer).getVisibility());
    }

    @Override
    public void onStart() {
        super.onStart();
        this.timerView.setTime(0L);

        // Creates a new adapter on each start, paired with the unregister in onStop; the adapter
        // subscribes itself in its constructor.
        exerciseList.setAdapter(new ExerciseListAdapter(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The adapter registered itself on the bus; the next start makes a new one.
        EventBusProvider.getBus().unregister(exerciseList.getAdapter());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before subclasses re-register on the bus in their own onResume, and dispatches to
        // the subclass's onFinishWorkout.
        if (finishPending) {
            finishPending = false;
            onFinishWorkout(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Because the instance is retained, this runs only on final destruction, not on rotation.
        soundPool.release();
    }

    /**
     * Not a subscriber itself; subclasses subscribe, start their timers and then call this. The
     * timestamp recorded here is the first one, which abort reads as the start.
     */
    public void startWorkout(StartWorkoutEvent event) {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.startButton.setVisibility(View.GONE);

        this.runner.recordTimestamp();
    }
}

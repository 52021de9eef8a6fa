/*
 * Tracks a for-time workout: a stopwatch counts up from the start until the workout's timecap, or
 * one hour when none is set, and then ends the workout. The user moves on with the next button
 * when the runner is countable. The user can also end early through a confirmation dialog that
 * completes each remaining exercise at the time the dialog opened. Bus handlers for start, finish
 * and progress are live only between onResume and onPause.
 */
package net.rensarel.app.tracking;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.squareup.otto.Subscribe;

import net.rensarel.app.R;
import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ExerciseFinishedEvent;
import net.rensarel.app.bus.events.StartWorkoutEvent;
import net.rensarel.app.bus.events.FinishWorkoutEvent;
import net.rensarel.app.timer.ElapsedTimer;

public class ForTimeWorkoutFragment extends BaseTrackFragment {

    ElapsedTimer timer;

    Button finishButton;

    @Override
    public void abort() {
        super.abort();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    protected void showFinishDialog() {
        // Captured when the dialog opens, so time spent answering it does not count toward the
        // workout.
        final long elapsedTime = SystemClock.elapsedRealtime();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity());

        dialogBuilder.setMessage(getString(R.string.prompt_finish_workout))
                .setPositiveButton(getString(R.string.yes), new FinishConfirmListener(this, elapsedTime))
                .setNegativeButton(getString(R.string.no), new FinishCancelListener(this));

        dialogBuilder.create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        this.finishButton = (Button) this.rootView.findViewById(R.id.btnFinishWorkout);
        finishButton.setOnClickListener(new FinishClickListener(this));

        if (savedInstanceState != null) {
            this.finishButton.setVisibility(savedInstanceState.getInt("visFinishBtn"));
        }

        return this.rootView;
    }

    @Override
    @Subscribe
    public void onFinishWorkout(FinishWorkoutEvent event) {
        // The stopwatch stops here, or its time limit would end the next workout.
        this.timer.cancel();
        super.onFinishWorkout(event);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBusProvider.getBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers after super.onResume, so a pending finish handled there runs before this
        // fragment hears bus events again.
        EventBusProvider.getBus().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("visFinishBtn", finishButton.getVisibility());
    }

    @Override
    @Subscribe
    /**
     * starts the workout
     */
    public void startWorkout(StartWorkoutEvent event) {

        // Timecap is in seconds, so 600 becomes 600000 ms; 0 or less falls back to 3600000 ms, one
        // hour.
        long timecap = this.workout.getTimecap() > 0 ? this.workout.getTimecap() * 1000 : 1000 * 60 * 60;
        this.timer = new ForTimeStopwatch(this, timecap, 1000);
        this.timer.start();
        super.startWorkout(event);

        // show next button if the workout is countable
        if (this.runner.isCountable()) {
            this.nextButton.setVisibility(View.VISIBLE);
        }

        // Shown for every for-time workout, countable or not.
        this.finishButton.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void updateProgressbar(ExerciseFinishedEvent event) {
        float completed = this.runner.getCompletedCount();
        float remaining = this.runner.getRemaining().size();
        // For example, 3 completed and 9 remaining give 25 percent. If both are zero the result is
        // NaN, which Math.round turns into 0.
        float completedPercentage = (completed / (remaining + completed)) * 100;

        progressIndicator.setProgress(Math.round(completedPercentage));
    }
}

/*
 * Tracks an interval workout. Each exercise gets its own countdown of its interval length. When
 * one runs out, the runner advances and the next exercise's countdown starts, until none remain.
 * Bus handlers for start, finish and progress are live only between onResume and onPause.
 */
package net.rensarel.app.tracking;

import com.squareup.otto.Subscribe;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.ExerciseFinishedEvent;
import net.rensarel.app.bus.events.StartWorkoutEvent;
import net.rensarel.app.bus.events.FinishWorkoutEvent;
import net.rensarel.app.timer.CountDownTimer;

public class IntervalWorkoutFragment extends BaseTrackFragment {

    CountDownTimer timer;

    @Override
    public void abort() {
        super.abort();
        if (timer != null) {
            timer.cancel();
        }
    }

    protected void startIntervalTimer() {
        // Interval is in seconds, so 45 gives 45000 ms. peek needs an exercise left, which
        // nextInterval checks before calling this.
        long intervalMillis = this.runner.peek().getInterval() * 1000;
        timer = new IntervalCountdown(this, intervalMillis, 1000);
        timer.start();
    }

    protected void nextInterval() {

        // Advance first, so peek in startIntervalTimer sees the next exercise. No new timer starts
        // once nothing remains. A paused screen missed the runner's finish event, so its next
        // resume finishes the workout.
        this.runner.advanceNow();
        if (this.runner.hasRemaining()) {
            this.startIntervalTimer();
        } else if (!isResumed()) {
            finishPending = true;
        }
    }

    @Override
    @Subscribe
    public void onFinishWorkout(FinishWorkoutEvent event) {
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
        EventBusProvider.getBus().register(this);
    }

    @Override
    @Subscribe
    /**
     * starts the workout
     */
    public void startWorkout(StartWorkoutEvent event) {
        // The first countdown starts before super.startWorkout records the first timestamp.
        this.startIntervalTimer();
        super.startWorkout(event);
    }

    @Subscribe
    public void updateProgressbar(ExerciseFinishedEvent event) {
        float completed = this.runner.getCompletedCount();
        float remaining = this.runner.getRemaining().size();
        // Same share as the for-time screen: exercises done out of done plus remaining, rounded to
        // a whole percent.
        float completedPercentage = (completed / (remaining + completed)) * 100;

        progressIndicator.setProgress(Math.round(completedPercentage));
    }
}

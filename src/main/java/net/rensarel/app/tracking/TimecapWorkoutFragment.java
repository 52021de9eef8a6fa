/*
 * Tracks a timecap workout. One countdown runs for the workout's whole timecap while the user
 * steps through exercises with the next button, shown when the runner is countable. When time runs
 * out, the long sound plays and the workout ends. Bus handlers for start and finish are live only
 * between onResume and onPause.
 */
package net.rensarel.app.tracking;

import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;

import net.rensarel.app.bus.EventBusProvider;
import net.rensarel.app.bus.events.StartWorkoutEvent;
import net.rensarel.app.bus.events.FinishWorkoutEvent;
import net.rensarel.app.timer.CountDownTimer;

public class TimecapWorkoutFragment extends BaseTrackFragment {

    CountDownTimer timer;

    @Override
    public void abort() {
        super.abort();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is retained across configuration changes, so the running timer and runner
        // survive and only the views are rebuilt.
        setRetainInstance(true);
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
        // Each resume shows the full timecap, even mid-workout; the running countdown's next tick
        // writes the real remaining time.
        timerView.setTime(workout.getTimecap() * 1000);
    }

    @Override
    @Subscribe
    /**
     * starts the timecap workout
     */
    public void startWorkout(StartWorkoutEvent event) {

        // Timecap is in seconds, so 720 gives 720000 ms.
        long timecap = this.workout.getTimecap() * 1000;
        timer = new TimecapCountdown(this, timecap, 1000);
        // Started before super.startWorkout records the first timestamp.
        timer.start();
        super.startWorkout(event);

        // show next button if the workout is countable
        if (this.runner.isCountable()) {
            this.nextButton.setVisibility(View.VISIBLE);
        }
    }
}

package net.rensarel.app.tracking;

import net.rensarel.app.timer.CountDownTimer;

/**
 * Shows the remaining time on each tick and ends the workout at zero.
 */
class TimecapCountdown extends CountDownTimer {

    final TimecapWorkoutFragment fragment;

    TimecapCountdown(TimecapWorkoutFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.playLongSound();
        // The fragment's onFinishWorkout runs now, or at its next resume if it is paused.
        this.fragment.endWorkout();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.timerView.setTime(millisUntilFinished);
    }
}

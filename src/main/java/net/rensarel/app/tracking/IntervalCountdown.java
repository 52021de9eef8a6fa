/*
 * Counts down one exercise interval on the timer view; when it finishes, the fragment moves to the
 * next exercise.
 */
package net.rensarel.app.tracking;

import net.rensarel.app.timer.CountDownTimer;

class IntervalCountdown extends CountDownTimer {

    final IntervalWorkoutFragment fragment;

    IntervalCountdown(IntervalWorkoutFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        fragment.nextInterval();
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // last tick of the interval: show zero and play the long sound
        if (millisUntilFinished < 1000) {
            // For example, 1000 ms left still shows 1000, while 400 ms left shows 0 and plays the
            // long sound.
            fragment.timerView.setTime(0);
            fragment.playLongSound();
        } else {
            fragment.timerView.setTime(millisUntilFinished);
        }
    }
}
